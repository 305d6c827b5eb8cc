/*
 * Runs a landscape tilt-to-move dodging game on AndEngine: the accelerometer steers the player,
 * enemies spawned off screen fly in and fire shots that chase the player, and shots that reach an
 * enemy damage it. One scene-level update handler moves the player and drives enemies, shots,
 * puffs, debris parts and health kits, and a half-second repeating timer spawns enemies and
 * advances levels. The startGame flag is the shared switch that pauses all of this during menus,
 * calibration, pause and death. Menus are child scenes swapped in after half-second timers, and
 * each list of game objects mirrors what is attached to the scene, so every removal both detaches
 * and drops from the list. The best score is kept in private shared preferences.
 */
package com.briveren.games.watchout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.FloatMath;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.MathUtils;

public class WatchOutActivity extends AdMobActivity implements IAccelerometerListener {
	
	/**
	 * Name of the private preferences store; only the "highscore" int is read and written in it.
	 */
	public static final String PREFS_NAME = "WathcOut";
	
	/**
	 * All positions, screen clamps and menu touch bands are in this 480 by 320 camera space, not
	 * in device pixels.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	/**
	 * Cap on live explosion sprites; sg_explosion is built with room for one more, so the group
	 * never fills.
	 */
	private static final int MAX_EXPLOSION_LIMIT = 50;
	/**
	 * Cap on debris parts across all part groups. It stays below the 300 capacity of each
	 * SpriteGroup, so no single group can overflow; the death burst uses a quarter of it, 50
	 * parts.
	 */
	private static final int MAX_PARTS_LIMIT = 200;
	/**
	 * While false, a shot that touches a killable enemy always damages it, removes itself and may
	 * drop a health kit.
	 */
	private final boolean godMode = false;
	private final boolean debug = false;
	
	/**
	 * The editor is created once in onLoadEngine and reused; the highscore only reaches storage
	 * through its commit().
	 */
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	
	private Scene scene_game;
	private Camera mCamera;
	private EngineOptions eo;
	
	private BitmapTextureAtlas txt_background;
	private TextureRegion txtr_background;
	
	private BitmapTextureAtlas txt_player;
	private TextureRegion txtr_player;
	private BitmapTextureAtlas txt_shadow;
	private TextureRegion txtr_shadow;
	
	private BitmapTextureAtlas txt_combo;
	private TextureRegion txtr_combo;
	
	private BitmapTextureAtlas txt_enemy;
	private TextureRegion txtr_enemy;
	private BitmapTextureAtlas txt_enemy_part;
	private TextureRegion txtr_enemy_part;
	private BitmapTextureAtlas txt_enemy_shadow;
	private TextureRegion txtr_enemy_shadow;
	
	private BitmapTextureAtlas txt_shot;
	private TextureRegion txtr_shot;
	
	private BitmapTextureAtlas txt_calibration;
	private TextureRegion txtr_calibration;
	
	private BitmapTextureAtlas txt_boom;
	private TextureRegion txtr_boom;
	private BitmapTextureAtlas txt_explosion;
	private TextureRegion txtr_explosion;
	private BitmapTextureAtlas txt_fireboom;
	private BitmapTextureAtlas txt_dustboom;
	
	private BitmapTextureAtlas txt_healthkit;
	private TextureRegion txtr_healthkit;
	
	private BitmapTextureAtlas txt_overlay;
	private TextureRegion txtr_overlay;
	
	private BitmapTextureAtlas txt_pause_menu_overlay;
	private TextureRegion txtr_pause_menu_overlay;
	
	private BitmapTextureAtlas txt_main_menu;
	private TextureRegion txtr_main_menu;
	
	private BitmapTextureAtlas txt_game_over_menu;
	private TextureRegion txtr_game_over_menu;
	
	private BitmapTextureAtlas txt_pause_menu;
	private TextureRegion txtr_pause_menu;
	
	/**
	 * Batches every explosion sprite into one group drawn at 0.3 alpha.
	 */
	private SpriteGroup sg_explosion;
	
	private BitmapTextureAtlas txt_font_result_combo;
	private Font fnt_result_combo;
	
	/**
	 * Gates player movement, enemy and shot updates and spawning; it is false on the menus, during
	 * calibration, while paused and from the moment the player dies.
	 */
	private boolean startGame = false;
	/**
	 * Latest raw accelerometer readings, written by onAccelerometerChanged on every sensor event.
	 */
	private float sensor_x, sensor_y;
	/**
	 * Readings captured at the calibration tap; movement uses the difference from these, so the
	 * pose the device was held in at that moment counts as still.
	 */
	private float baseSensor_x, baseSensor_y;
	
	/**
	 * Each list below holds exactly the objects of its kind that are attached to the scene or to a
	 * part group; code that removes one must both detach it and drop it from its list.
	 */
	private Player obj_player; 
	private ArrayList<Shot> list_shot = new ArrayList<Shot>();
	private ArrayList<Enemy> list_enemy = new ArrayList<Enemy>();
	private ArrayList<PuffEffect> list_puff_effect = new ArrayList<PuffEffect>();
	private ArrayList<Part> list_part = new ArrayList<Part>();
	/**
	 * Kept oldest first, so index 0 is the explosion evicted when the cap is reached.
	 */
	private ArrayList<Sprite> list_explosion = new ArrayList<Sprite>();
	private ArrayList<Healthkit> list_healthkit = new ArrayList<Healthkit>();
	/**
	 * Two groups per colour; a Part records the index, 0 or 1, of its group in sg_group so it can
	 * be detached from the right one later.
	 */
	private ArrayList<SpriteGroup> sg_enemy_part = new ArrayList<SpriteGroup>(); 
	private ArrayList<SpriteGroup> sg_player_part = new ArrayList<SpriteGroup>(); 
	private ArrayList<SpriteGroup> sg_blue_enemy_part = new ArrayList<SpriteGroup>();
	private ArrayList<SpriteGroup> sg_green_enemy_part = new ArrayList<SpriteGroup>();
	
	private ComboCounter obj_combo_counter;
	private SurvivalGameMode obj_game_mode;
	
	private GameHUD obj_hud;
	private MainMenuHUD obj_main_menu_hud;
	private GameOverMenu obj_game_over_menu;
	private PauseMenuHUD obj_pause_menu_hud;
	private HighscoreMenu obj_highscore_menu;
	private Sprite obj_calibration_text;
	
	/**
	 * Score of the current run; newGame resets it and addPoints keeps the HUD text in step.
	 */
	private int points = 0;
	
	@Override
	public Engine onLoadEngine() {
		
		// Opens the preferences before the engine starts so they exist before any game-over or
		// highscore screen reads them.
		settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		editor = settings.edit();
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Near and far z planes for the camera.
		mCamera.setZClippingPlanes(0, 100f);
		
		// Fullscreen landscape with a ratio policy, so the 480 by 320 view is scaled to the device
		// while keeping its 3:2 shape.
		eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT), mCamera);
		// Turns off vertex buffer objects for rendering.
		eo.getRenderOptions().disableExtensionVertexBufferObjects();
		// The engine is limited to 50 frames a second.
		return new LimitedFPSEngine(eo,50);
	}

	@Override
	public void onLoadResources() {
		// Asset names below are relative to these base folders.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("fnt/");
		
		// Every image gets its own atlas sized to a power of two, with its region at the atlas
		// origin.
		this.txt_player = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_player = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_player, this, "player.png", 0, 0);
		this.txt_combo = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_combo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_combo, this, "combo.png", 0, 0);
		
		this.txt_enemy = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_enemy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_enemy, this, "enemy.png", 0, 0);
		this.txt_enemy_part = new BitmapTextureAtlas(8,8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_enemy_part = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_enemy_part, this, "enemy_part.png", 0, 0);
		this.txt_enemy_shadow = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_enemy_shadow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_enemy_shadow, this, "enemy_shadow.png", 0, 0);
		
		this.txt_shadow = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_shadow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_shadow, this, "shadow.png", 0, 0);
		
		this.txt_healthkit = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_healthkit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_healthkit, this, "apteczka.png", 0, 0);
		
		this.txt_shot = new BitmapTextureAtlas(32,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_shot = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_shot, this, "particles.png", 0, 0);
		
		this.txt_background = new BitmapTextureAtlas(4,4, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_background, this, "background.png", 0, 0);
		
		this.txt_calibration = new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_calibration = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_calibration, this, "calibration.png", 0, 0);
		
		// The boom atlas uses plain bilinear filtering while the others use the
		// premultiplied-alpha variant.
		this.txt_boom = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR);
		this.txtr_boom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_boom, this, "boom.png", 0, 0);
		this.txt_explosion = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_explosion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_explosion, this, "explosion.png", 0, 0);
		this.txt_fireboom = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// These two atlases get no region, but they are still in the load list below.
		this.txt_dustboom = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.txt_overlay = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_overlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_overlay, this, "overlay.png", 0, 0);
		
		this.txt_pause_menu_overlay = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_pause_menu_overlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_pause_menu_overlay, this, "pause_menu_overlay.png", 0, 0);
		
		this.txt_main_menu = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_main_menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_main_menu, this, "main_menu.png", 0, 0);
		
		this.txt_game_over_menu = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_game_over_menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_game_over_menu, this, "gameover.png", 0, 0);
		
		this.txt_pause_menu = new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txtr_pause_menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.txt_pause_menu, this, "pause_menu.png", 0, 0);
		
		this.txt_font_result_combo = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Builds a stroked font of size 34 with a tinted fill and a 2-pixel black outline; the
		// HUD, menus, combo labels and level-16 message share it.
		this.fnt_result_combo = FontFactory.createStrokeFromAsset(this.txt_font_result_combo, this, "GhoulFriAOE.ttf", 34, true, Color.rgb(171, 176, 97), 2, Color.BLACK);
		
		// An atlas only reaches the GPU if it is listed here, so a new texture must be added to
		// this call.
		mEngine.getTextureManager().loadTextures(txt_game_over_menu,txt_main_menu,txt_healthkit,txt_pause_menu_overlay,txt_pause_menu,txt_combo,txt_enemy_part,txt_font_result_combo,
				txt_enemy_shadow,txt_explosion,txt_shadow,txt_overlay,txt_boom,txt_fireboom,txt_dustboom,txt_enemy,txt_shot,txt_calibration,txt_player,txt_background);
		mEngine.getFontManager().loadFont(this.fnt_result_combo);
		
		// Registers this activity as the listener, which starts filling sensor_x and sensor_y.
		enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		/*
		 * Create scene
		 */
		scene_game = new Scene();
		// Background first and player next; later layering is set with z indices and sortChildren.
		addBackground();
		addPlayer();
		
		/*
		 * Add HUD
		 */
		addHUD();
		initCombo();
		setSurvivalGameMode();
				
		/*
		 * Adding Sprite Group
		 */
		
		for(int i=0;i<2;i++) {
			// Two tinted part groups per colour give debris two shades: red groups are (0.6 or
			// 0.8, 0.2, 0), blue (0.2, 0.2, 0.6 or 0.8) and green (0.2, 0.6 or 0.8, 0).
			SpriteGroup sg_part = new SpriteGroup(this.txt_enemy_part, 300);
			sg_part.setColor(0.6f+i*0.2f,0.2f,0f);
			scene_game.attachChild(sg_part);
			sg_enemy_part.add(sg_part);
		}
		for(int i=0;i<2;i++) {
			SpriteGroup sg_part = new SpriteGroup(this.txt_enemy_part, 300);
			sg_part.setColor(0.2f,0.2f,0.6f+i*0.2f);
			scene_game.attachChild(sg_part);
			sg_blue_enemy_part.add(sg_part);
		}
		for(int i=0;i<2;i++) {
			SpriteGroup sg_part = new SpriteGroup(this.txt_enemy_part, 300);
			sg_part.setColor(0.2f,0.6f+i*0.2f,0f);
			scene_game.attachChild(sg_part);
			sg_green_enemy_part.add(sg_part);
		}
		for(int i=0;i<2;i++) {
			SpriteGroup sg_part = new SpriteGroup(this.txt_enemy_part, 300);
			// Player debris shades are (0.67, 0.69, 0.35) and (0.77, 0.89, 0.35).
			sg_part.setColor(0.67f+i*0.1f,0.69f+i*0.2f,0.35f);
			scene_game.attachChild(sg_part);
			sg_player_part.add(sg_part);
		}
		// All explosions are drawn through this single group, so the 0.3 alpha applies to each of
		// them.
		sg_explosion = new SpriteGroup(this.txt_explosion, MAX_EXPLOSION_LIMIT+1);
		sg_explosion.setAlpha(0.3f);
		scene_game.attachChild(sg_explosion);
		
		/*
		 * Adding FPS Logger
		 */
		mEngine.registerUpdateHandler(new FPSLogger(0.5f) {
			
			// The logger calls this every half second; mFrames over mSecondsElapsed is the frame
			// rate over that window, and the +1 keeps the divisor at least 1 even at 0 frames.
			@Override
			protected void onLogFPS() {
				// Scale the player speed so movement stays constant regardless of the frame rate
				obj_player.speed = 2.5f*(obj_hud.BASE_FPS/(1+(mFrames/this.mSecondsElapsed)));
			}
			
			
		});
		/*
		 * Adding Update Handler
		 */
		scene_game.registerUpdateHandler(new IUpdateHandler() {

			// Runs once per frame: player movement and the death check only while running, then
			// screen clamping always, then per-object updates only while running.
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				if(startGame) {
					
					// Moves by tilt times speed; with sensor_x 2.0, a baseline of 0.5 and speed
					// 2.5, the player moves 3.75 units right this frame.
					obj_player.setPosition(
							obj_player.getX()+(sensor_x-baseSensor_x)*obj_player.speed,
							obj_player.getY()+(sensor_y-baseSensor_y)*obj_player.speed
							);
					
					// Death scatters 50 player parts, hides the player and clears startGame;
					// clearing the flag stops this block running again, so the game-over timer is
					// registered only once.
					if(obj_player.HP <= 0) {
						for(int i = 0; i < MAX_PARTS_LIMIT/4; i++)
							addPlayerPart(obj_player.getX(),obj_player.getY());
						obj_player.setVisible(false);
						startGame=false;
						// One-shot timer: after 1 s the game-over menu replaces any child scene
						// and shows the score.
						scene_game.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
							
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								scene_game.clearChildScene();
								scene_game.setChildScene(obj_game_over_menu, false, false, true);
								obj_game_over_menu.in(points);
								// The stored best is replaced only by a strictly higher score;
								// commit() then writes the editor either way.
								if(points > settings.getInt("highscore",0))
									editor.putInt("highscore", points);
								editor.commit();
								obj_hud.setCamera(null);
								showAds(true);
							}
						}));
					}
				}
				
				/* Granice kamery */
				
				if(obj_player.getX() < 0)
					obj_player.setPosition(1, obj_player.getY());
				else if(obj_player.getX() > CAMERA_WIDTH-32)
					obj_player.setPosition(CAMERA_WIDTH-33, obj_player.getY());
				
				// Together with the x check above, this keeps the player's origin within 0 to 448
				// across and 0 to 288 down; a position past an edge is put back 1 unit inside.
				if(obj_player.getY() < 0)
					obj_player.setPosition(obj_player.getX(),1);
				else if(obj_player.getY() > CAMERA_HEIGHT-32)
					obj_player.setPosition(obj_player.getX(),CAMERA_HEIGHT-33);
				
				/*
				 * Update Enemy
				 */
				if(startGame) {
					// Fires any shot an enemy has flagged, then syncs its pause flag with
					// startGame.
					for(int i = 0; i < list_enemy.size(); i++) {
						enemyShoot(list_enemy.get(i));
						enemyCheckPause(list_enemy.get(i),startGame);
					}
					for(int i = 0; i < list_puff_effect.size(); i++) {
						updatePuffEffect(list_puff_effect.get(i));
					}
					// Parts with ignoreUpdate set are skipped, so they are not tested against the
					// screen edges.
					for(int i = 0; i < list_part.size(); i++) {
						if(!list_part.get(i).isIgnoreUpdate())
							updatePart(list_part.get(i));
					}
					// A kit the player touches is removed from the list inside updateHealthkit.
					for(int i = 0; i < list_healthkit.size(); i++) {
						updateHealthkit(list_healthkit.get(i));
					}
					// Shots are unpaused before they update, because the back key pauses them. The walk
					// runs backwards, as a shot that hits something is removed from the list.
					for(int i = list_shot.size() - 1; i >= 0; i--) {
						
						shotCheckPause(list_shot.get(i),startGame);
						/*
						 * Updating shot
						 */
						updateShot(list_shot.get(i));
						// The collision test runs after the move, so it uses this frame's
						// position.
						shotCollisionCheck(list_shot.get(i));
					}
				}
			}

			@Override
			public void reset() {
				
			}
		});
		/*
		 * Adding UpdateHandler
		 */
		scene_game.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			
			// The timer repeats every 0.5 s; spawner does nothing itself unless startGame is set.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				spawner();
			}
		}));
		
		/*
		 * Adding HUD
		 */
		scene_game.setChildScene(obj_main_menu_hud, false, false, true);
		
	    
		// The scene starts with the main menu as a child scene, which receives touches instead of
		// the game.
		return scene_game;
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// Only x and y are used; the z axis is ignored.
		sensor_x = pAccelerometerData.getX();
		sensor_y = pAccelerometerData.getY();
	}
	
	private void addBackground() {
		// The small background texture is stretched over the whole 480 by 320 view and never
		// updates.
		Sprite background = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, txtr_background);
		background.setIgnoreUpdate(true);
		scene_game.attachChild(background);
	}
	
	private void addPlayer() {
		
		/*
		 * Dodaje obiekt zawodnika
		 */
		obj_player = new Player(CAMERA_HEIGHT/2, CAMERA_WIDTH/2, 24, 24, txtr_player, txtr_shadow);
		// A z index of 99 draws the player above enemies, shots and parts, and below puffs at 100,
		// once the scene is sorted.
		obj_player.setZIndex(99);
		scene_game.attachChild(obj_player);
	}
	
	private void addCalibrationInformation() {
		// Shows the full-screen calibration image, then waits for a tap to start.
		obj_calibration_text = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, txtr_calibration);
		scene_game.attachChild(obj_calibration_text);
		// This listener stays on the game scene; the startGame check makes later taps do nothing
		// while a game runs.
		scene_game.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.getX() > 0 && pSceneTouchEvent.getX() < CAMERA_WIDTH && !WatchOutActivity.this.startGame) {
					// The neutral tilt is whatever the sensor reads at the moment of the tap.
					baseSensor_x = sensor_x;
					baseSensor_y = sensor_y;
					startGame=true;
					obj_calibration_text.setVisible(false);
					obj_calibration_text.setIgnoreUpdate(true);
					// Every new or restarted game begins at level 1.
					obj_game_mode.startLevel(1);
					mCamera.setHUD(obj_hud);
				}
				return false;
			}
			
		});
	}
	
	/**
	 * Places an enemy off screen and sends it to a random point inside the view.
	 */
	private void addEnemy(int type) {
		// Spawn position is picked outside the visible area
		float newX = (float) (Math.random()*1200-400);
		// Rerolls while x lands on screen; draws span -400 to 800, so x ends in -400 to 0 or 480
		// to 800. Y below works the same against 320, so both coordinates are off screen.
		while(newX >= 0 && newX <= CAMERA_WIDTH) {
			newX = (float) (Math.random()*1200-400);
		}
		float newY = (float) (Math.random()*1200-400);
		while(newY >= 0 && newY <= CAMERA_HEIGHT) {
			newY = (float) (Math.random()*1200-400);
		}
		
		final Enemy obj_enemy = new Enemy(newX, newY,30, 30, txtr_enemy,txtr_enemy_shadow);
		list_enemy.add(obj_enemy);
		obj_enemy.setType(type);
		scene_game.attachChild(obj_enemy);
		// The target is x in 40 to 410 and y in 20 to 240, away from the screen edges.
		float move_x = (float) (40+Math.random()*(CAMERA_WIDTH-110));
		float move_y = (float) (20+Math.random()*(CAMERA_HEIGHT-100));
		
		obj_enemy.moveToPoint(move_x, move_y);
		obj_enemy.setZIndex(21);
		// A z index only takes effect in draw order after sortChildren.
		scene_game.sortChildren();
	}
	
	/**
	 * Turns an enemy's shoot flag into a real shot of its shotType at its position, clears the
	 * flag so one request gives one shot, then calls unkillable() on it.
	 */
	private void enemyShoot(Enemy object) {
		if(object.shoot) {
			addShot(object.getX(),object.getY(),object.shotType);
			object.shoot = false;
			object.unkillable();
		}
	}
	
	/**
	 * Enemies and shots carry their own pause flag; passing startGame sets it to true when the
	 * game is not running.
	 */
	private void enemyCheckPause(Enemy object,boolean running) {
		object.pause = !running;
	}
	
	/**
	 * Checks one shot in three ways: its own delete flag, the player, and then each killable
	 * enemy, stopping at the first enemy hit.
	 */
	private void shotCollisionCheck(Shot object) {
		
		/*
		 * Check if delete = true
		 */
		if(object.delete) {
			// Each removal plays a tinted puff and an explosion sized twice the shot's width,
			// detaches the shot and drops it from list_shot.
			addPuffEffect(object.getX(),object.getY(),object.getRed(),object.getGreen(),object.getBlue());
			addExplosionEffect(object.getX(),object.getY(),object.getWidth()*2);
			scene_game.detachChild(object);
			object.setVisible(false);
			object.setIgnoreUpdate(true);
			list_shot.remove(object);
		}
		
		/*
		 * Sprawdza czy kulka trafiła zawodnika
		 */
		if(object.collidesWith(obj_player.spr_player)) {
			// A hit on the player adds one player part and subtracts the shot's damage through
			// playerChangeHP.
			addPuffEffect(object.getX(),object.getY(),object.getRed(),object.getGreen(),object.getBlue());
			addExplosionEffect(object.getX(),object.getY(),object.getWidth()*2);
			for(int i = 0; i < 1; i++)
				addPlayerPart(obj_player.getX(),obj_player.getY());
			playerChangeHP(-object.HPdmg);
			scene_game.detachChild(object);
			object.setVisible(false);
			object.setIgnoreUpdate(true);
			list_shot.remove(object);
		}
		
		
		// The loop runs by index because the enemy killed here is removed from list_enemy.
		for(int i = 0; i < list_enemy.size(); i++) {
			// Enemies whose killable flag is false are passed over, so the shot keeps flying.
			if(object.collidesWith(list_enemy.get(i).spr_enemy) && list_enemy.get(i).killable) {
				addPuffEffect(list_enemy.get(i).getX(),list_enemy.get(i).getY(),list_enemy.get(i).spr_enemy.getRed(),list_enemy.get(i).spr_enemy.getGreen(),list_enemy.get(i).spr_enemy.getBlue());
				addExplosionEffect(list_enemy.get(i).getX(),list_enemy.get(i).getY(),list_enemy.get(i).spr_enemy.getWidth()*2);
				// Three debris parts tinted by enemy type burst from every hit, not only from
				// kills.
				for(int j = 0; j < 3; j++) addPart(list_enemy.get(i).type, list_enemy.get(i).getX(), list_enemy.get(i).getY());
				
				if(!godMode) {
					
					// The draw is 0 to 11, so a kit drops with one chance in 12.
					int drop_chance = (int) (Math.random()*12);
					if(drop_chance == 9)
						addHealthkit(list_enemy.get(i).getX(),list_enemy.get(i).getY());
					
					scene_game.detachChild(object);
					object.setVisible(false);
					object.setIgnoreUpdate(true);
					addPuffEffect(object.getX(),object.getY(),object.getRed(),object.getGreen(),object.getBlue());
					list_shot.remove(object);
					
					/*
					 * Sprawdza czy punkty życia przeciwnika są <= 0
					 */
					list_enemy.get(i).hitHP(-5);
					// HP at zero or below counts as a kill: the enemy leaves the scene, the game
					// mode is told and the combo counter grows.
					if(list_enemy.get(i).HP <= 0) {
						
						scene_game.detachChild(list_enemy.get(i));
						list_enemy.get(i).setVisible(false);
						list_enemy.get(i).setIgnoreUpdate(true);
						obj_game_mode.enemyKilled();
						obj_combo_counter.addCombo();
						
						// A label such as "3x" appears only from the second kill in a combo, fades
						// from full to zero alpha over 1 s and is detached by a one-shot timer
						// that also unregisters itself.
						if(obj_combo_counter.combolength > 1) {
							final Combo combo_info = new Combo(list_enemy.get(i).getX(),list_enemy.get(i).getY(),48,48, txtr_combo,this.fnt_result_combo,obj_combo_counter.combolength+"x");
							combo_info.registerEntityModifier(new AlphaModifier(1.0f,1.0f,0.0f));
							combo_info.text.registerEntityModifier(new AlphaModifier(1.0f,1.0f,0.0f));
							mEngine.registerUpdateHandler(new TimerHandler(1.0f,new ITimerCallback() {
								
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									combo_info.setIgnoreUpdate(true);
									combo_info.setVisible(false);
									scene_game.detachChild(combo_info);
									mEngine.unregisterUpdateHandler(pTimerHandler);
								}
							}));
							scene_game.attachChild(combo_info);
						}
						
						// Points scale with type and combo; a type 3 kill in a 2x combo gives
						// 50*3*2 = 300.
						addPoints(50*list_enemy.get(i).type*obj_combo_counter.combolength);
						
						// Killing a type 4 enemy adds a flat 10000 on top.
						if(list_enemy.get(i).type == 4) {
							addPoints(10000);
						}
						// Removing at i is harmless because the loop breaks right after.
						list_enemy.remove(i);
					}
					break;
				}
				
			}
		}
	}
	
	/**
	 * New shots sit at z index 20, under enemies at 21, and join list_shot so the frame loop moves
	 * them.
	 */
	private void addShot(float x, float y, int type) {
		final Shot obj_shot = new Shot(x, y, 20, 20, txtr_shot, txtr_shot);
		scene_game.attachChild(obj_shot);
		obj_shot.setZIndex(20);
		list_shot.add(obj_shot);
		obj_shot.setType(type);
		scene_game.sortChildren();
	}
	
	/**
	 * Steers the shot straight at the player each frame: the angle is measured from the player to
	 * the shot, so stepping by minus its cosine and sine moves toward the player. A shot at (100,
	 * 0) with the player at (0, 0) gets angle 0 and moves speed units left.
	 */
	private void updateShot(Shot shot) {
		if(!shot.pause) {
			float distance_x = shot.getX() - obj_player.getX();
			float distance_y = shot.getY() - obj_player.getY();
			
			final float angle = (float)Math.atan2(distance_y, distance_x);
			
			float tmp_x = -FloatMath.cos(angle) * shot.speed;
			float tmp_y = -FloatMath.sin(angle) * shot.speed;
			
			shot.move(tmp_x, tmp_y, MathUtils.radToDeg(angle));
		} else {
			float distance_x = shot.getX() - obj_player.getX();
			float distance_y = shot.getY() - obj_player.getY();
			
			final float angle = (float)Math.atan2(distance_y, distance_x);
			
			// A paused shot stays put but is still turned to face the player.
			shot.move(0, 0, MathUtils.radToDeg(angle));
		}
	}
	
	private void shotCheckPause(Shot object, boolean running) {
		object.pause = !running;
	}
	
	/**
	 * Variant with custom scale, start alpha and lifetime, used for the health kit's glow.
	 */
	private void addPuffEffect(float x, float y, float r, float g, float b, float toScale, float fromAlpha, float lifetime) {
		final PuffEffect boom = new PuffEffect(x, y, 32, 32, this.txtr_boom);
		boom.lifetime = lifetime;
		boom.setColor(r, g, b);
		boom.setZIndex(100);
		boom.activate(toScale, fromAlpha);
		scene_game.attachChild(boom);
		list_puff_effect.add(boom);
		scene_game.sortChildren();
	}
	
	/**
	 * Default puff: 32 by 32, tinted, at z index 100 so it draws above the player.
	 */
	private void addPuffEffect(float x, float y, float r, float g, float b) {
		final PuffEffect boom = new PuffEffect(x, y, 32, 32, this.txtr_boom);
		boom.setColor(r, g, b);
		boom.setZIndex(100);
		boom.activate();
		scene_game.attachChild(boom);
		list_puff_effect.add(boom);
		scene_game.sortChildren();
	}
	
	/**
	 * Adds a randomly rotated static explosion; once 50 exist, the oldest is detached and dropped,
	 * and the call repeats with 49 in the list, so it recurses at most once.
	 */
	private void addExplosionEffect(float x, float y, float size) {
		if(list_explosion.size() < MAX_EXPLOSION_LIMIT) {
			Sprite explosion = new Sprite(x, y, size, size, this.txtr_explosion);
			explosion.setRotation((float)(Math.random()*360));
			sg_explosion.attachChild(explosion);
			list_explosion.add(explosion);
			explosion.setIgnoreUpdate(true);
		} else {
			Sprite old_explosion = list_explosion.get(0);
			old_explosion.setVisible(false);
			sg_explosion.detachChild(old_explosion);
			list_explosion.remove(old_explosion);
			addExplosionEffect(x, y, size);
		}
	}
	
	/**
	 * Puffs flag themselves for deletion; this only detaches and drops them from the list.
	 */
	private void updatePuffEffect(PuffEffect object) {
		if(object.delete) {
			scene_game.detachChild(object);
			object.setVisible(false);
			object.setIgnoreUpdate(true);
			list_puff_effect.remove(object);
		}
	}
	
	/**
	 * Adds one enemy debris part that flies off at a random angle; when the 200 cap is reached the
	 * oldest part is evicted first.
	 */
	private void addPart(int type, float x, float y) {
		if(list_part.size() >= MAX_PARTS_LIMIT) {
			removePart();
			addPart(type,x,y);
		} else {
			// Chooses one of the two shade groups, 0 or 1, and records it in sg_group for later
			// detaching.
			int random = (int)(Math.random()*2);
			Part object = new Part(x, y, 8, 8, txtr_enemy_part);
			object.setRotation((float)(Math.random()*360));
			object.explode((float)Math.random()*360, 100);
			object.type = type;
			// Type 1 goes to red, 2 and 4 to blue and 3 to green; removePart and newGame use the
			// same mapping, so the three switches must change together. Any other type joins
			// list_part without a group.
			switch(type) {
			case 1:
				sg_enemy_part.get(random).attachChild(object);
				break;
			case 2:
				sg_blue_enemy_part.get(random).attachChild(object);
				break;
			case 3:
				sg_green_enemy_part.get(random).attachChild(object);
				break;
			case 4:
				sg_blue_enemy_part.get(random).attachChild(object);
				break;
			}
			list_part.add(object);
			object.sg_group = random;
		}
	}
	
	/**
	 * Same as addPart but for the player's colours with type 0 and z index 1; it re-sorts the
	 * scene each time.
	 */
	private void addPlayerPart(float x, float y) {
		if(list_part.size() >= MAX_PARTS_LIMIT) {
			removePart();
			addPlayerPart(x,y);
		} else {
			int random = (int)(Math.random()*2);
			Part object = new Part(x, y, 8, 8, txtr_enemy_part);
			object.setRotation((float)(Math.random()*360));
			object.setZIndex(1);
			object.explode((float)Math.random()*360, 100);
			object.type = 0;
			sg_player_part.get(random).attachChild(object);
			list_part.add(object);
			scene_game.sortChildren();
			object.sg_group = random;
		}
	}
	
	/**
	 * Evicts the oldest part, at index 0, from whichever group its type and sg_group point to.
	 */
	private void removePart() {
		Part old_object = list_part.get(0);
		old_object.setVisible(false);
		old_object.setIgnoreUpdate(true);
		switch(old_object.type) {
		case 0:
			sg_player_part.get(old_object.sg_group).detachChild(old_object);
			break;
		case 1:
			sg_enemy_part.get(old_object.sg_group).detachChild(old_object);
			break;
		case 2:
		case 4:
			sg_blue_enemy_part.get(old_object.sg_group).detachChild(old_object);
			break;
		case 3:
			sg_green_enemy_part.get(old_object.sg_group).detachChild(old_object);
			break;
		}
		list_part.remove(old_object);
	}
	
	/**
	 * Drops parts that have left the view: x below -10 or above 480, or y below -10 or above 320.
	 */
	private void updatePart(final Part object) {
		if(object.getX() < -10) {
			// The removal is queued to the update thread instead of run here, because the frame
			// loop is walking list_part; a part past both an x and a y edge is queued twice, and
			// the second remove() finds nothing.
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					object.setIgnoreUpdate(true);
					object.setVisible(false);
					object.detachSelf();
					list_part.remove(object);
				}
			});
			
		} else if(object.getX() > CAMERA_WIDTH) {
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					object.setIgnoreUpdate(true);
					object.setVisible(false);
					object.detachSelf();
					list_part.remove(object);
				}
			});
		}
		if(object.getY() < -10) {
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					object.setIgnoreUpdate(true);
					object.setVisible(false);
					object.detachSelf();
					list_part.remove(object);
				}
			});
		} else if(object.getY() > CAMERA_HEIGHT) {
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					object.setIgnoreUpdate(true);
					object.setVisible(false);
					object.detachSelf();
					list_part.remove(object);
				}
			});
		}
	}
	
	/**
	 * Every score change goes through here so the HUD text always matches points.
	 */
	private void addPoints(int count) {
		points+=count;
		obj_hud.points.setText("Points: "+points);
	}
	
	/**
	 * Builds the four menus and the game HUD and wires their touch handlers; each screen change
	 * plays the current menu's out() and swaps child scenes after a 0.5 s one-shot timer.
	 */
	private void addHUD() {
		obj_highscore_menu = new HighscoreMenu(this.fnt_result_combo, this.txtr_pause_menu_overlay);
		// Any touch on the highscore screen returns to the main menu; there is no action-down
		// check here.
		obj_highscore_menu.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				obj_highscore_menu.out();
				mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						scene_game.clearChildScene();
						scene_game.setChildScene(obj_main_menu_hud, false, false, true);
						obj_main_menu_hud.in();
					}
				}));
				return false;
			}
			
		});
		obj_main_menu_hud = new MainMenuHUD(this.txtr_main_menu);
		obj_main_menu_hud.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only a finger put down counts, so a tap acts once. Only x is tested, so each option
				// spans the full screen height: 50–120 opens highscores, 160–280 starts a game and
				// 320–420 exits.
				if(!pSceneTouchEvent.isActionDown()) return false;
				if(pSceneTouchEvent.getX() < 120 && pSceneTouchEvent.getX() > 50) {
					obj_main_menu_hud.out();
					mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							scene_game.clearChildScene();
							scene_game.setChildScene(obj_highscore_menu, false, false, true);
							// The highscore screen shows the stored best, or 0 if none was saved.
							obj_highscore_menu.in(settings.getInt("highscore",0));
						}
					}));
				}
				if(pSceneTouchEvent.getX() < 280 && pSceneTouchEvent.getX() > 160) {
					obj_main_menu_hud.out();
					// The game state is reset at once, while the calibration image appears only
					// after the half-second menu exit.
					newGame();
					mCamera.setHUD(obj_hud);
					mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							addCalibrationInformation();
							scene_game.clearChildScene();
						}
					}));
					mEngine.registerUpdateHandler(new TimerHandler(10f, false, new ITimerCallback() {
						
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							showAds(false);
						}
					}));
				}
				if(pSceneTouchEvent.getX() < 420 && pSceneTouchEvent.getX() > 320) {
					finish();
				}
				return false;
			}
			
		});
		
		obj_pause_menu_hud = new PauseMenuHUD(this.txtr_pause_menu, this.txtr_pause_menu_overlay);
		obj_pause_menu_hud.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only a finger put down counts. Bands: 100–150 restarts, 180–240 resumes and 350–420
				// exits.
				if(!pSceneTouchEvent.isActionDown()) return false;
				if(pSceneTouchEvent.getX() < 150 && pSceneTouchEvent.getX() > 100) {
					// Restart resets everything at once and plays the pause menu's exit animation.
					restartGame();
					obj_pause_menu_hud.out();
				}
				if(pSceneTouchEvent.getX() < 240 && pSceneTouchEvent.getX() > 180) {
					obj_pause_menu_hud.out();
					mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// Resume puts the game HUD back, closes the pause menu and sets
							// startGame, which unpauses enemies and shots on the next frame.
							mCamera.setHUD(obj_hud);
							scene_game.clearChildScene();
							startGame=true;
						}
					}));
					mEngine.registerUpdateHandler(new TimerHandler(10f, false, new ITimerCallback() {
						
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							showAds(false);
						}
					}));
				}
				if(pSceneTouchEvent.getX() < 420 && pSceneTouchEvent.getX() > 350) {
					finish();
				}
				return false;
			}
			
		});
		
		// The game HUD is not a child scene; it is shown by setting it on the camera.
		obj_hud = new GameHUD(this.txtr_overlay, this.txtr_combo, this.txtr_enemy, this.fnt_result_combo);
		
		obj_game_over_menu = new GameOverMenu(this.txtr_game_over_menu, this.fnt_result_combo);
		obj_game_over_menu.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only a finger put down counts. Bands: 50–160 restarts and 280–430 returns to the
				// main menu.
				if(!pSceneTouchEvent.isActionDown()) return false;
				// Restarting from game over follows the same path as restarting from the pause
				// menu.
				if(pSceneTouchEvent.getX() < 160 && pSceneTouchEvent.getX() > 50) {
					obj_game_over_menu.out();
					restartGame();
				}
				if(pSceneTouchEvent.getX() < 430 && pSceneTouchEvent.getX() > 280) {
					obj_game_over_menu.out();
					mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							scene_game.clearChildScene();
							scene_game.setChildScene(obj_main_menu_hud, false, false, true);
							obj_main_menu_hud.in();
						}
					}));
				}
				return false;
			}
			
		});
	}
	
	/**
	 * The combo counter is handed the engine.
	 */
	private void initCombo() {
		obj_combo_counter = new ComboCounter(this.mEngine);
	}
	
	/**
	 * The survival mode keeps the level, spawn and kill counts and is given the HUD.
	 */
	private void setSurvivalGameMode() {
		obj_game_mode = new SurvivalGameMode(obj_hud);
	}
	
	/**
	 * Called every 0.5 s; spawns at most one enemy per call and moves to the next level once no
	 * enemies are left to kill.
	 */
	private void spawner() {
		
		if(startGame) {
			// Spawns only while the enemies on screen are fewer than both the per-level spawn cap
			// and the enemies still left to kill.
			if(obj_game_mode.maxSpawn > obj_game_mode.currentEnemiesCount && obj_game_mode.enemiesLeft > obj_game_mode.currentEnemiesCount) {
				// Level 15 spawns only type 4 enemies; the other levels draw types 1 to 3.
				if(obj_game_mode.currentLevel != 15) {
					int type = (int) (Math.random()*3+1);
					// When a type's quota is used up, the reroll (int)(Math.random()+1) is always
					// 1, since Math.random() is below 1, so the loop ends after one pass.
					while(obj_game_mode.maxType2Spawn < 1 && type == 2)
						type = (int)(Math.random()+1);
					while(obj_game_mode.maxType3Spawn < 1 && type == 3)
						type = (int)(Math.random()+1);
					
					// Spawning a type 2 or 3 uses up one of its level quota; type 1 has none.
					switch(type) {
					case 2:
						obj_game_mode.maxType2Spawn--;
						break;
					case 3:
						obj_game_mode.maxType3Spawn--;
						break;
					}
						
					addEnemy(type);
					obj_game_mode.enemySpawned();
				} else {
					addEnemy(4);
					obj_game_mode.enemySpawned();
				}
			}
			// startLevel is given the next level number; the check below then sees the new level.
			if(obj_game_mode.enemiesLeft <= 0) {
				obj_game_mode.startLevel(obj_game_mode.currentLevel+1);
				
				// Reaching level 16 shows two lines of text for 8 s, then they are detached.
				if(obj_game_mode.currentLevel == 16) {
					
					final Text new_world_text = new Text(20,160,this.fnt_result_combo,"Next week, NEW WORLD,");
					final Text new_boss_text = new Text(20, 190, this.fnt_result_combo," NEW BOSS, NEW ADVENTURES!");
					new_boss_text.setAlpha(0.7f);
					new_world_text.setAlpha(0.7f);
					scene_game.attachChild(new_world_text);
					scene_game.attachChild(new_boss_text);
					
					scene_game.registerUpdateHandler(new TimerHandler(8f, false, new ITimerCallback() {
						
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							scene_game.detachChild(new_world_text);
							scene_game.detachChild(new_boss_text);
						}
					}));
				}
			}
		}
	}
	
	/**
	 * Healing is capped at 100: HP 90 plus a 20-point kit gives 100. Damage has no floor here; HP
	 * at or below 0 is caught by the frame update.
	 */
	private void playerChangeHP(int hp_change) {
		if(obj_player.HP + hp_change <= 100)
			obj_player.HP+=hp_change;
		else
			obj_player.HP=100;
		
		obj_hud.setHP(obj_player.HP);
	}
	
	/**
	 * Kits share the enemy shadow texture.
	 */
	private void addHealthkit(float x, float y) {
		Healthkit object = new Healthkit(x, y, 24, 24, txtr_healthkit, txtr_enemy_shadow);
		scene_game.attachChild(object);
		list_healthkit.add(object);
	}
	
	private void updateHealthkit(Healthkit object) {
		// Picking up a kit removes it, shows a red puff and heals 20.
		if(object.spr_healthkit.collidesWith(obj_player.spr_player)) {
			scene_game.detachChild(object);
			object.setVisible(false);
			object.setIgnoreUpdate(true);
			list_healthkit.remove(object);
			addPuffEffect(object.getX(), object.getY(),0.9f,0.2f,0.2f);
			playerChangeHP(20);
		}
		// The kit raises its puff flag from its own code; each raise shows one large, slow, faint
		// white glow.
		if(object.puff) {
			addPuffEffect(object.getX(), object.getY(), 0.9f,0.9f,0.9f,10f,0.3f,2f);
			object.puff = false;
		}
	}
	
	/**
	 * Clears every object of the last run and resets score, player position, visibility and HP,
	 * but leaves startGame and the level unchanged.
	 */
	private void newGame() {
		
		/*
		 * Reset points
		 */
		points=0;
		obj_hud.points.setText("Points: "+points);
		
		for(int i = 0; i < list_enemy.size(); i++) {
			final Enemy enemy = list_enemy.get(i);
			// Detaching is queued to the update thread; each runnable holds its own reference, so
			// clearing the lists below right away does not affect it.
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					scene_game.detachChild(enemy);
				}
			});
		}
		
		for(int i = 0; i < list_part.size(); i++) {
			final Part part =list_part.get(i);
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					// Same type-to-group mapping as addPart and removePart.
					switch(part.type) {
					case 0:
						sg_player_part.get(part.sg_group).detachChild(part);
						break;
					case 1:
						sg_enemy_part.get(part.sg_group).detachChild(part);
						break;
					case 2:
					case 4:
						sg_blue_enemy_part.get(part.sg_group).detachChild(part);
						break;
					case 3:
						sg_green_enemy_part.get(part.sg_group).detachChild(part);
						break;
					}

				}
			});
		}
		
		for(int i = 0; i < list_shot.size(); i++) {
			final Shot shot = list_shot.get(i);
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					scene_game.detachChild(shot);
				}
			});
		}
		
		for(int i = 0; i < list_explosion.size(); i++) {
			final Sprite explosion = list_explosion.get(i);
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					sg_explosion.detachChild(explosion);
				}
			});
		}
		
		for(int i = 0; i < list_healthkit.size(); i++) {
			final Healthkit healthkit = list_healthkit.get(i);
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					scene_game.detachChild(healthkit);
				}
			});
		}
		
		list_enemy.clear();
		list_part.clear();
		list_shot.clear();
		list_explosion.clear();
		list_healthkit.clear();
		
		// The player goes back to the centre, (240, 160).
		obj_player.setPosition(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
		obj_player.setVisible(true);
		obj_player.HP = 100;
		obj_hud.setHP(obj_player.HP);
	}
	
	/**
	 * Resets the run at once, then after 0.5 s puts the HUD back, shows calibration and closes
	 * whatever menu is open.
	 */
	private void restartGame() {
		newGame();
		mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mCamera.setHUD(obj_hud);
				addCalibrationInformation();
				scene_game.clearChildScene();
			}
		}));
		// Both restarts, from the pause menu and after game over, hide the banner 10 s later.
		mEngine.registerUpdateHandler(new TimerHandler(10f, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				showAds(false);
			}
		}));
	}
	
	/**
	 * Back pauses a running game, or resumes when the game is stopped with no menu and no
	 * calibration screen showing.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The child-scene test comes first: on the main menu before any game,
			// obj_calibration_text is still null and is never read.
			if(!scene_game.hasChildScene() && !obj_calibration_text.isVisible()) {
				if(startGame) {
					startGame=false;
					scene_game.setChildScene(obj_pause_menu_hud, false, false, true);
					obj_hud.setCamera(null);
					
					for(int i = 0; i < list_enemy.size(); i++) {
						enemyCheckPause(list_enemy.get(i),startGame);
					}
					
					// Each shot gets one updateShot after being paused, so it turns to face the
					// player without moving.
					for(int i = 0; i < list_shot.size(); i++) {
						shotCheckPause(list_shot.get(i),startGame);
						updateShot(list_shot.get(i));
					}
					
					obj_pause_menu_hud.in();
					showAds(true);
				} else {
					// This path runs when back is pressed with the game stopped and neither a menu
					// nor the calibration image up; it resumes after 0.5 s, as the pause menu's
					// resume band does.
					obj_pause_menu_hud.out();
					mEngine.registerUpdateHandler(new TimerHandler(0.5f,false,new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							mCamera.setHUD(obj_hud);
							scene_game.clearChildScene();
							startGame=true;
						}
					}));
				}
			}
		}
		// Every back key is consumed, so it never closes the activity; other keys go to the
		// superclass.
		return pKeyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(pKeyCode, pEvent);
	}
}
