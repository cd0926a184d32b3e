/*
 * Runs a small tile platform game. p_OnUpdate dispatches on m_GameMode to the menu, level play,
 * pause, game-over, credits and badge screens. Those screens queue 15-float draw records in
 * m_sprt, which p_OnRender replays scaled to the device. p_OnCreate sets defaults before p_Load
 * restores the checksummed, pipe-separated state that p_Save writes, and p_Loader then loads one
 * asset per update. A level comes from image pixels: p_GetLevel queues a frame, p_OnRender reads
 * it into m_DataBuffer, and p_Game decodes it into m_Grid. Methods share scratch fields such as
 * m_n, m_g and m_x, so a call can overwrite a caller's loop variable.
 */
package com.RenveRex.KarlsTinyAdventure;

/**
 * Extends c_App and overrides its p_OnCreate, p_OnUpdate, p_OnRender, p_OnSuspend and p_OnResume
 * hooks. Most other int methods return 0 as a plain status.
 */
class c_MyApp extends c_App{
	/**
	 * Runs the base initialiser and returns this, so it can be chained after construction, as the
	 * music player field does with m_JMPlayer_new.
	 */
	public final c_MyApp m_MyApp_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Screen selector read by p_OnUpdate: 1 is the menu, 2 records the finished game's score and
	 * then returns to 1, 5 is the start prompt, 10 is level play and 11 sets up a new game.
	 * Suspend and resume treat any value above 9 as in-game.
	 */
	int m_GameMode = 0;
	/**
	 * Last device size seen by p_OnRender. When the device size differs, m_J_Loader is set to 1 so
	 * every asset is loaded again at the new scale.
	 */
	int m_J_WW = 0;
	int m_J_WH = 0;
	c_JMPlayer m_MusicPlayer = (new c_JMPlayer()).m_JMPlayer_new();
	/**
	 * Accelerometer reading captured by the calibration button in p_OnUpdate; later tilt is
	 * measured relative to it.
	 */
	float m_J_AX_Level = .0f;
	float m_J_AY_Level = .0f;
	/**
	 * Background fill colour and alpha that p_OnRender paints before replaying the queue; p_CLS2D
	 * sets them.
	 */
	float m_J_CLS_R = .0f;
	float m_J_CLS_G = .0f;
	float m_J_CLS_B = .0f;
	float m_J_CLS_A = .0f;
	/**
	 * Asset scale chosen from the device size: 1, then 2 when either side exceeds 630 pixels, then
	 * 4 when either exceeds 1230. m_J_RetinaD is its reciprocal, which p_OnRender applies to image
	 * scale so that larger art still covers the same logical size.
	 */
	int m_J_Retina = 0;
	float m_J_RetinaD = .0f;
	/**
	 * Image slots 0 to 99. m_imgd keeps three ints per slot at index slot*3: width, height and
	 * frame count. p_LoadImg stores the sizes already multiplied by m_J_Retina, while fonts store
	 * glyph advance and line height.
	 */
	c_Image m_img[] = new c_Image[100];
	int m_imgd[] = new int[300];
	int m_J_Font = 0;
	/**
	 * Loading step counter. 0 means all assets are loaded; any positive value makes p_OnUpdate
	 * call p_Loader instead of running the screens.
	 */
	int m_J_Loader = 0;
	/**
	 * Selected mode, 1 to 3. It picks the level names and air rules in p_GetLevel, the starting
	 * lives in p_LoadGame, and the ten-entry block (type-1)*10 of m_High.
	 */
	int m_GameType = 0;
	/**
	 * Menu slide offset, reset to -32 by p_InGame and raised toward 0 by p_Menu; many menu
	 * positions add a multiple of it.
	 */
	int m_MenuIn = 0;
	int m_ToSprites = 0;
	/**
	 * Pause state. m_Paused gates movement, m_PausedMove is 1 while the panel slides in and -1
	 * while it slides out, and m_PausedIn is the panel's vertical position, which starts at -64,
	 * above the screen.
	 */
	int m_Paused = 0;
	int m_PausedMove = 0;
	int m_PausedIn = 0;
	/**
	 * Shared scratch index. Loops in many methods write it, as do p_Button, p_rstr and p_MyNth.
	 */
	int m_n = 0;
	/**
	 * Notification rows used by p_ShowBadges, rows 0 to 12 of the 15 allotted. m_BadgeGet holds
	 * the badge number and m_BadgeTick the row's age, with 0 meaning the row is idle.
	 */
	int m_BadgeGet[] = new int[15];
	int m_BadgeTick[] = new int[15];
	/**
	 * Earned-badge flags. p_Save packs them as 8 words of 32 bits, with flag w*32+b in bit b of
	 * word w.
	 */
	boolean m_Badge[] = new boolean[256];
	/**
	 * Virtual button states, read by p_PlayKey at the same index as its input code (0 up, 3 left,
	 * 5 right, 8 down, 10 to 15 buttons; 16, 17 and 19 for system). iCade input writes 2 until
	 * release. On-screen buttons write 1, which p_OnUpdate clears during the next update after the
	 * screens have read it.
	 */
	int m_but[] = new int[20];
	//Settings: [5] music mode, [13] on-screen controls layout
	int m_Set[] = new int[25];
	/**
	 * Score tables. Index (type-1)*10+rank holds the top ten of each game type, and the same index
	 * plus 30 holds the last ten games of that type, so slots 0 to 59 are used.
	 */
	int m_High[] = new int[150];
	int m_c = 0;
	int m_v = 0;
	int m_w = 0;
	int m_b = 0;
	int m_g = 0;
	int m_h = 0;
	/**
	 * Audio channel for each round-robin slot. p_OnCreate fills it with 0 to 32, so slot n plays
	 * on channel n.
	 */
	int m_chan[] = new int[33];
	/**
	 * Word-list block counter for p_Loader_WordList; m_WordBank receives its decoded words.
	 */
	int m_wlb = 0;
	int m_y = 0;
	int m_x = 0;
	// p_Loader_WordList appends 2048 words a call, for calls 0 to 169 of m_wlb.
	int m_WordBank[] = new int[170*2048];
	/**
	 * Next write index in m_WordBank, advanced once per decoded word.
	 */
	int m_wlbyte = 0;
	/**
	 * Pending pixel read. m_DataGrab is the 1-based frame (0 means none) and m_DataGrabImg is the
	 * image slot; p_GetData sets them, and p_OnRender serves and clears them.
	 */
	int m_DataGrab = 0;
	int m_DataGrabImg = 0;
	int m_r = 0;
	/**
	 * Pixels read by p_GrabImageData, four ints per pixel at (y*64+x)*4. The first three are the
	 * channels from the high byte to the low byte, each reduced to 0 to 31; the fourth is not
	 * written.
	 */
	int m_DataBuffer[] = new int[16384];
	/**
	 * Render timing: last time stamp, instant frames per second and a running average. m_lmsu,
	 * m_fpsu and m_fpsua below do the same for updates.
	 */
	int m_lmsr = 0;
	int m_fpsr = 0;
	int m_fpsra = 0;
	/**
	 * Device pixels per logical unit. Both axes are set to the same value each render, and
	 * p_OnUpdate divides input coordinates by it.
	 */
	float m_scaleX = .0f;
	float m_scaleY = .0f;
	/**
	 * 1 when the logical screen is at least as wide as it is tall, 0 when it is taller than wide.
	 */
	int m_Orientation = 0;
	/**
	 * Next free index in the draw queue, so 15 times the number of queued records; p_CLS2D sets it
	 * back to 0.
	 */
	int m_sprtup = 0;
	/**
	 * Draw queue of up to 2500 records of 15 floats: [0] image slot, or -3717 rect, -3716 ellipse,
	 * -3715 line; [1] and [2] position; [3] rotation; [4] and [5] scale, or width and height for
	 * shapes; [6] frame; [7] alpha; [10] to [12] colour.
	 */
	float m_sprt[] = new float[37500];
	int m_a = 0;
	int m_lmsu = 0;
	int m_fpsu = 0;
	int m_fpsua = 0;
	/**
	 * Pointer state in logical units: m_mx and m_my now, m_mwx and m_mwy from the previous update,
	 * m_md the mouse button, m_mdAll any mouse or touch held, and m_mdAll2 a new mouse hit this
	 * update.
	 */
	int m_mx = 0;
	int m_mwx = 0;
	int m_my = 0;
	int m_mwy = 0;
	int m_md = 0;
	int m_mdAll = 0;
	int m_mdAll2 = 0;
	//Touch points, indexed from 0 to 9
	int m_td[] = new int[10];
	/**
	 * Touch positions in logical units, set to -3717 while that touch is up so that no on-screen
	 * hit test matches it.
	 */
	int m_tx[] = new int[10];
	int m_ty[] = new int[10];
	/**
	 * Input locks. m_mdis stays 1 after a pointer action until nothing is held, and m_kdis stays 1
	 * after a key action until every logical key is up, so one press acts once. m_mdel is only
	 * counted down.
	 */
	int m_mdis = 0;
	int m_mdel = 0;
	int m_kdis = 0;
	/**
	 * Menu overlays. While either is 1 the menu ignores its own buttons and keys, and p_OnUpdate
	 * closes both on the system key.
	 */
	int m_CreditsOn = 0;
	int m_BadgesOn = 0;
	/**
	 * Current draw state copied into each queued record. p_ResetDraw restores scale 1, rotation 0,
	 * white and opaque, with colour on a 0 to 255 scale.
	 */
	float m_J_Scale_X = .0f;
	float m_J_Scale_Y = .0f;
	float m_J_Rot = .0f;
	float m_J_R = .0f;
	float m_J_G = .0f;
	float m_J_B = .0f;
	float m_J_A = .0f;
	float m_BarWide = .0f;
	int m_s = 0;
	int m_o = 0;
	/**
	 * Last round-robin slot used by p_PlaySFX.
	 */
	int m_LChan = 0;
	c_Sound m_sfx[] = new c_Sound[100];
	/**
	 * Badge list scroll: m_BadgesScr eases toward m_BadgesAimScr, which is kept at 0 or below.
	 */
	float m_BadgesScr = .0f;
	float m_BadgesAimScr = .0f;
	int m_t = 0;
	int m_l = 0;
	int m_m = 0;
	int m_u = 0;
	int m_Score = 0;
	/**
	 * Start-screen spinner angle in degrees, advanced by 16 on each p_WaitStart call.
	 */
	int m_wr = 0;
	/**
	 * Level colour index, 1 to 7, used with p_Ink.
	 */
	int m_LevInk = 0;
	/**
	 * 1 from p_GetLevel until p_Game has decoded the level pixels into m_Grid.
	 */
	int m_LevelLoading = 0;
	/**
	 * Player cell column and row. m_gw and m_gh are the level's highest column and row indices, 31
	 * and 23 after p_LoadGame. m_pd is the facing, 1 or -1.
	 */
	int m_px = 0;
	int m_gh = 0;
	int m_py = 0;
	int m_pd = 0;
	/**
	 * Player offset inside its cell, in cell units; p_Game carries any part beyond ±0.5 into m_px
	 * or m_py.
	 */
	float m_pox = .0f;
	float m_poy = .0f;
	int m_panim = 0;
	/**
	 * Jump angle in degrees: 0 when not jumping, started at 8 and raised by 4 per update until it
	 * passes 90. m_pfall is the falling speed in cells per update, capped at 0.4.
	 */
	int m_pjump = 0;
	float m_pfall = .0f;
	int m_Level = 0;
	int m_gw = 0;
	int m_ID = 0;
	int m_ID2 = 0;
	/**
	 * Level cells, 64 per row and 64 rows, ten ints each at (y*64+x)*10. [0] is the type and the
	 * rest is per-type data, so one row is 640 ints apart.
	 */
	int m_Grid[] = new int[40960];
	/**
	 * Colour for the next enemy decoded, cycled through 1 to 7.
	 */
	int m_BadInk = 0;
	int m_LevImg = 0;
	int m_EndofGame = 0;
	/**
	 * Player screen position from the last p_Game call, which enemies and pickups test against. It
	 * is set to -100 after a level load, so the first pass after a load finds no collision.
	 */
	float m_pdx = .0f;
	float m_pdy = .0f;
	/**
	 * Screen position of grid cell (0,0).
	 */
	int m_cx = 0;
	int m_cy = 0;
	/**
	 * m_d is 1 when the previous p_Game pass counted no keys, which opens the door; m_k counts
	 * keys during the pass.
	 */
	int m_d = 0;
	int m_k = 0;
	int m_LevFloor = 0;
	int m_LevKey = 0;
	/**
	 * Particles in slots 1 to 200 at index slot*10: [0] colour (0 frees the slot), [1] and [2]
	 * position, [3] and [4] velocity, [6] brightness, which fades by 0.01 per update.
	 */
	float m_Part[] = new float[2048];
	int m_LevDoor = 0;
	/**
	 * Level state read by p_Game: 1 playing, 2 just died, 3 counting down air after the door, 0
	 * between states.
	 */
	int m_GameStage = 0;
	int m_LevKill = 0;
	int m_f = 0;
	int m_e = 0;
	/**
	 * Player animation counter; the drawn frame is m_pshow/4.
	 */
	int m_pshow = 0;
	/**
	 * Cells fallen since the player was last on the ground. Landing after more than m_FallHeight
	 * is fatal, and m_pFellDid keeps the last fall above half a cell.
	 */
	float m_pFell = .0f;
	int m_pFloor = 0;
	float m_FallHeight = 6.5f;
	float m_pFellDid = .0f;
	int m_Died = 0;
	String m_LevName = "";
	/**
	 * Air left, reduced by 1 per p_Game pass while playing; m_AirMax scales the air bar.
	 */
	int m_Air = 0;
	int m_AirMax = 0;
	/**
	 * Displayed score, eased toward m_Score.
	 */
	int m_ShowScore = 0;
	int m_Lives = 0;
	String m_TuneName = "";
	/**
	 * Frame for the life icons, rerolled every 31 updates as m_Dance counts.
	 */
	int m_Dancer = 0;
	int m_Dance = 0;
	/**
	 * Keyboard selection in the pause panel: -1 is the button that ends the game, 0 is resume, 1
	 * is the sound button.
	 */
	int m_PausedMenu = 0;
	/**
	 * Game-over overlay timer. It counts up in level play once the game ends and down in the menu.
	 */
	int m_Ending = 0;
	/**
	 * Credits fade-in counter, 0 to 30. m_credx and m_credy below are the test-card grid size in
	 * cells.
	 */
	int m_CreditsIn = 0;
	int m_credx = 0;
	int m_credy = 0;
	int m_p = 0;
	int m_q = 0;
	int m_z = 0;
	/**
	 * Credits scroll. m_credscrA is the sub-line offset from 0 to -16, and m_credscrB counts whole
	 * lines scrolled.
	 */
	float m_credscrA = .0f;
	int m_credscrB = 0;
	int m_wlx = 0;
	int m_wly = 0;
	/**
	 * On-screen pad centre and scale, worked out from m_Set[10] to [12] each update.
	 */
	int m_DPadX = 0;
	int m_DPadY = 0;
	float m_DPadZ = .0f;
	/**
	 * Tilt relative to calibration, and its smoothed copies.
	 */
	float m_J_AX = .0f;
	float m_J_AY = .0f;
	float m_J_AXU = .0f;
	float m_J_AYU = .0f;
	/**
	 * Builds the file name from the scale. With m_J_Retina 2,
	 * p_LoadImg(97,"common/icons",32,32,16,1) loads common/icons-hd.png as 64 by 64 frames and
	 * stores 64, 64 and 16 in m_imgd[291..293]. Drawing then multiplies by m_J_RetinaD 0.5, so
	 * each frame covers 32 logical units.
	 */
	public final int p_LoadImg(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		if(m_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(m_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		m_img[t_fi]=null;
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,m_J_Retina*t_width,m_J_Retina*t_height,t_frames,t_flags);
		m_imgd[t_fi*3]=m_J_Retina*t_width;
		m_imgd[t_fi*3+1]=m_J_Retina*t_height;
		m_imgd[t_fi*3+2]=t_frames;
		return 0;
	}
	/**
	 * Glyph frames are loaded as fixed 16 by 16 cells scaled by m_J_Retina, 128 per font. m_imgd
	 * receives the advance t_fw and line height t_fh instead, which p_Text uses for spacing, and
	 * the slot also becomes the current font.
	 */
	public final int p_LoadFont(int t_fi,String t_file,int t_fw,int t_fh){
		if(m_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(m_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,m_J_Retina*16,m_J_Retina*16,128,1);
		m_imgd[t_fi*3]=t_fw;
		m_imgd[t_fi*3+1]=t_fh;
		m_imgd[t_fi*3+2]=128;
		m_J_Font=t_fi;
		return 0;
	}
	/**
	 * Resets the clear colour to opaque black, picks the asset scale and loads only the logo and
	 * font, so the loading screen can draw them. Setting m_J_Loader to 1 then starts p_Loader,
	 * which reloads both in steps 5 and 6.
	 */
	public final int p_Reload(){
		m_J_CLS_R=.0f;
		m_J_CLS_G=.0f;
		m_J_CLS_B=.0f;
		m_J_CLS_A=1.0f;
		m_J_Retina=1;
		m_J_RetinaD=1.0f;
		// On a 1024 by 768 device only this test passes, giving 2 and 0.5; a side above 1230 also
		// passes the next test and ends at 4 and 0.25.
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			m_J_Retina=2;
			m_J_RetinaD=.5f;
		}
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			m_J_Retina=4;
			m_J_RetinaD=.25f;
		}
		p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
		p_LoadFont(90,"fonts/editundo",7,10);
		m_J_Loader=1;
		return 0;
	}
	/**
	 * Parses the saved string in three blocks, each followed by its checksum, in the order p_Save
	 * writes them: 25 settings, 8 badge words, then three score groups. m_c walks through the
	 * fields and moves past a block even when its checksum fails, so later blocks stay aligned. A
	 * block is skipped when too few fields remain, leaving the values p_OnCreate set. A field that
	 * is not an integer makes Integer.parseInt throw NumberFormatException, which is not caught
	 * here.
	 */
	public final int p_Load(){
		String t_state = bb_app.g_LoadState();
		int t_checksum = 0;
		String[] t_bit = bb_std_lang.split(t_state,"|");
		m_c = 0;
		if(bb_.g_DebugMode==1){
			bb_std_lang.debugLog(t_state);
		}
		if(t_bit.length>24){
			m_n = 0;
			do{
				m_Set[m_n] = Integer.parseInt(t_bit[m_n].trim());
				// The settings checksum weights each value by its index: with only m_Set[5]=1 the
				// sum is 5.
				t_checksum += m_Set[m_n] * m_n;
				m_n++;
			}while(!(m_n>24));
			m_c = m_c + 25;
			m_v = Integer.parseInt(t_bit[m_c].trim());
			m_c++;
			if(t_checksum==m_v){
				bb_std_lang.debugLog("Settings Loaded");
			}
			// A mismatch discards all 25 settings and falls back to the p_OnCreate default of
			// music mode 1.
			if(t_checksum!=m_v){
				bb_std_lang.debugLog("Settings Checksum Invalid");
				m_n = 0;
				do{
					m_Set[m_n]=0;
					m_n++;
				}while(!(m_n>24));
				m_Set[5]=1;
			}
			m_v = 0;
		}
		// These floors apply even without a saved string, so a first run gets a pad at 64, 64 with
		// size 10.
		if(m_Set[10]<64){
			m_Set[10]=64;
		}
		if(m_Set[11]<64){
			m_Set[11]=64;
		}
		if(m_Set[12]<8){
			m_Set[12]=10;
		}
		if(t_bit.length>m_c+8){
			t_checksum = 0;
			m_w = 0;
			do{
				// Each word holds 32 badge flags, one per bit.
				m_v = Integer.parseInt(t_bit[m_c+m_w].trim());
				m_b = 0;
				do{
					// Bit b of word w sets flag w*32+b. For example, words of 1 and 2 set flags 0
					// and 33, and their plain sum, 3, is the checksum.
					m_Badge[m_b+m_w*32]=(m_v>>m_b&1)!=0;
					m_b++;
				}while(!(m_b>31));
				t_checksum += m_v;
				m_w++;
			}while(!(m_w>7));
			m_c = m_c + 8;
			m_v = Integer.parseInt(t_bit[m_c].trim());
			m_c++;
			if(t_checksum==m_v){
				bb_std_lang.debugLog("Badges Loaded");
			}
			// A bad badge checksum clears all 256 flags.
			if(t_checksum!=m_v){
				bb_std_lang.debugLog("Badge Checksum Invalid");
				m_b = 0;
				do{
					m_Badge[m_b]=false;
					m_b++;
				}while(!(m_b>255));
			}
		}
		m_g = 0;
		do{
			// Each group holds ten pairs, the top score for rank h followed by the last score h,
			// which land at m_High[g*10+h] and m_High[g*10+h+30].
			if(t_bit.length>m_c+20){
				t_checksum = 0;
				m_h = 0;
				do{
					m_High[m_g*10+m_h]=Integer.parseInt(t_bit[m_c+m_h*2].trim());
					// Weights differ per field: top scores count (h+4) times and last scores
					// (g+h+3) times. For group 1, rank 0, a top of 500 and a last of 300 add
					// 2000+1200.
					t_checksum += m_High[m_g*10+m_h]*(m_h+4);
					m_High[m_g*10+m_h+30]=Integer.parseInt(t_bit[m_c+m_h*2+1].trim());
					t_checksum += m_High[m_g*10+m_h+30]*(m_g+m_h+3);
					m_h++;
				}while(!(m_h>9));
				m_c = m_c + 20;
				m_v = Integer.parseInt(t_bit[m_c].trim());
				m_c++;
				if(t_checksum==m_v){
					bb_std_lang.debugLog("Highscore "+String.valueOf(m_g)+" Loaded");
				}
				// Only this group's twenty values are zeroed; the other groups keep what they
				// loaded.
				if(t_checksum!=m_v){
					bb_std_lang.debugLog("Highscore "+String.valueOf(m_g)+" Checksum Invalid");
					m_h = 0;
					do{
						m_High[m_g*10+m_h]=0;
						m_High[m_g*10+m_h+30]=0;
						m_h++;
					}while(!(m_h>9));
				}
			}
			m_g++;
		}while(!(m_g>2));
		return 0;
	}
	/**
	 * Runs once at start. It sets the overscan, the menu mode and 60 updates per second, prepares
	 * the music player when present and loads start assets through p_Reload. It then fills the
	 * defaults, which p_Load may overwrite, so p_Load must come after them.
	 */
	@Override
	public final int p_OnCreate(){
		bb_.g_overscan=32.0f;
		m_GameMode=1;
		bb_app.g_SetUpdateRate(60);
		m_J_WW=bb_graphics.g_DeviceWidth();
		m_J_WH=bb_graphics.g_DeviceHeight();
		if(bb_.g_HasMusic==1){
			m_MusicPlayer.p_JM_Init(32,4,3,3,4);
		}
		m_J_AX_Level=.0f;
		m_J_AY_Level=.0f;
		p_Reload();
		m_GameType=2;
		// The menu starts off-screen and slides in; the pause panel starts hidden, with its slide
		// direction set to leaving.
		m_MenuIn=-32;
		m_ToSprites=50;
		m_Paused=0;
		m_PausedMove=-1;
		m_PausedIn=-64;
		m_n=0;
		do{
			m_BadgeGet[m_n]=0;
			m_BadgeTick[m_n]=0;
			m_n++;
		}while(!(m_n>14));
		m_n=0;
		do{
			m_Badge[m_n]=false;
			m_n++;
		}while(!(m_n>127));
		m_n=0;
		do{
			m_but[m_n]=0;
			m_n++;
		}while(!(m_n>19));
		m_n=0;
		do{
			m_Set[m_n]=0;
			m_n++;
		}while(!(m_n>24));
		// Music mode 1 is the default, one of the two modes in which p_PlaySFX plays.
		m_Set[5]=1;
		m_n=0;
		do{
			m_High[m_n]=0;
			m_n++;
		}while(!(m_n>30));
		p_Load();
		m_n=0;
		do{
			m_chan[m_n]=m_n;
			m_n++;
		}while(!(m_n>32));
		return 0;
	}
	/**
	 * Decodes one block of words per call. Frame m_wlb-1 of image slot 85 is drawn, the 64 by 64
	 * top-left pixels are read back, and each row yields 32 words from pixel pairs. The first
	 * call, with m_wlb 0, draws no frame and so stores words read from the screen cleared just
	 * before.
	 */
	public final int p_Loader_WordList(){
		bb_graphics.g_Cls(.0f,.0f,.0f);
		int t_PixelArray[] = new int[4096];
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		bb_std_lang.debugLog("Loading WordList "+String.valueOf(m_wlb));
		if(m_img[85]!=null){
			if(m_wlb>0){
				if(m_wlb<170){
					bb_graphics.g_DrawImage(m_img[85],32.0f,32.0f,m_wlb-1);
				}
			}
		}
		m_wlb++;
		bb_graphics.g_ReadPixels(t_PixelArray,0,0,64,64,0,0);
		int t_ba = 0;
		int t_bb = 0;
		m_y=0;
		do{
			m_x=0;
			do{
				// Two pixels pack six 5-bit colour channels into one word.
				t_ba=t_PixelArray[m_y*64+m_x*2];
				t_bb=t_PixelArray[m_y*64+m_x*2+1];
				m_v=0;
				m_w=0;
				// Each byte is divided by 8 to keep its top five bits. The first pixel fills bits
				// 0 to 14 from low byte to high byte, and the second fills bits 15 to 29. A first
				// pixel with bytes 8, 8, 255 from low to high gives 1 + 1*32 + 31*1024 = 31777.
				m_v=(t_ba&255)>>0;
				m_v=m_v/8;
				m_w=m_w+(m_v<<0);
				m_v=(t_ba&65280)>>8;
				m_v=m_v/8;
				m_w=m_w+(m_v<<5);
				m_v=(t_ba&16711680)>>16;
				m_v=m_v/8;
				m_w=m_w+(m_v<<10);
				m_v=(t_bb&255)>>0;
				m_v=m_v/8;
				m_w=m_w+(m_v<<15);
				m_v=(t_bb&65280)>>8;
				m_v=m_v/8;
				m_w=m_w+(m_v<<20);
				m_v=(t_bb&16711680)>>16;
				m_v=m_v/8;
				m_w=m_w+(m_v<<25);
				m_WordBank[m_wlbyte]=m_w;
				m_wlbyte++;
				m_x++;
			}while(!(m_x>31));
			m_y++;
		}while(!(m_y>63));
		bb_graphics.g_Cls(.0f,.0f,.0f);
		return 0;
	}
	/**
	 * Draws frame t_fframe-1 at the origin over a red fill, reads the 64 by 64 pixels and stores
	 * each as three 0 to 31 channels in m_DataBuffer. t_fframe is 1-based because p_GetData uses 0
	 * for no request. It overwrites the shared scratch fields m_r, m_g and m_b.
	 */
	public final int p_GrabImageData(int t_fimg,int t_fframe){
		bb_std_lang.debugLog("Loading Image Data "+String.valueOf(t_fimg)+":"+String.valueOf(t_fframe));
		bb_graphics.g_Cls(1.0f,.0f,.0f);
		bb_graphics.g_SetAlpha(1.0f);
		bb_graphics.g_SetColor(1.0f,.0f,.0f);
		bb_graphics.g_DrawRect(.0f,.0f,64.0f,64.0f);
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		bb_graphics.g_DrawImage(m_img[t_fimg],.0f,.0f,t_fframe-1);
		int t_PixelArray[] = new int[4096];
		int t_x = 0;
		int t_y = 0;
		int t_a = 0;
		bb_graphics.g_ReadPixels(t_PixelArray,0,0,64,64,0,0);
		t_x=0;
		do{
			t_y=0;
			do{
				// The loops run x outer and y inner, but the index is y*64+x, so the layout
				// matches p_Game's m_ID2.
				t_a=t_PixelArray[t_y*64+t_x];
				m_r=(t_a&16711680)>>16;
				m_r=m_r/8;
				m_g=(t_a&65280)>>8;
				m_g=m_g/8;
				m_b=t_a&255;
				m_b=m_b/8;
				m_DataBuffer[(t_y*64+t_x)*4]=m_r;
				m_DataBuffer[(t_y*64+t_x)*4+1]=m_g;
				m_DataBuffer[(t_y*64+t_x)*4+2]=m_b;
				t_y++;
			}while(!(t_y>63));
			t_x++;
		}while(!(t_x>63));
		bb_graphics.g_Cls(1.0f,.0f,.0f);
		return 0;
	}
    //Game Render
    @Override
    public final int p_OnRender() {
        
        
        
        //play music
        if(bb_.g_HasMusic==1){
            m_MusicPlayer.p_JM_Alive_R();
        }
        
        //get pixel image data
        if(m_DataGrab>0){
            // At most one queued pixel read is served per frame, before this frame's background is
            // drawn. Clearing m_DataGrab tells p_Game that the level pixels in m_DataBuffer are
            // ready.
            p_GrabImageData(m_DataGrabImg,m_DataGrab);
            m_DataGrab=0;
            m_DataGrabImg=0;
        }
            // get FPS
        if(bb_app.g_Millisecs()-m_lmsr>0){
            // Integer frame rate from the gap since the last render, skipped when the gap is 0 to
            // avoid dividing by zero; a 16 ms gap gives 62.
            m_fpsr=1000/(bb_app.g_Millisecs()-m_lmsr);
        }
        // Running average weighted 9 to 1 with integer division: from 50, an instant 62 makes
        // (450+62)/10 = 51.
        m_fpsra=((m_fpsra*9)+m_fpsr)/10;
        m_lmsr=bb_app.g_Millisecs();
        //set background colour
        bb_graphics.g_SetColor(m_J_CLS_R,m_J_CLS_G,m_J_CLS_B);
        bb_graphics.g_SetAlpha(m_J_CLS_A);
        bb_graphics.g_DrawRect(-1.0f,-1.0f,(float)(bb_graphics.g_DeviceWidth()+2),(float)(bb_graphics.g_DeviceHeight()+2));
        bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
        bb_graphics.g_SetAlpha(1.0f);
        //on resize
        if(m_J_WW!=bb_graphics.g_DeviceWidth() || m_J_WH!=bb_graphics.g_DeviceHeight()){
            // A size change restarts the loader from step 1, so assets are reloaded at the scale
            // p_Loader picks for the new size.
            m_J_Loader=1;
            m_J_WW=bb_graphics.g_DeviceWidth();
            m_J_WH=bb_graphics.g_DeviceHeight();
        }
        //process scaling to screen
        m_scaleX=(bb_graphics.g_DeviceWidth()-bb_.g_overscan*2.0f)/bb_.g_rawscrw;
        m_scaleY=(bb_graphics.g_DeviceHeight()-bb_.g_overscan*2.0f)/bb_.g_rawscrh;
        float t_rscaleX;
        float t_rscaleY;
        //proportional scale
        t_rscaleX=bb_graphics.g_DeviceWidth()/bb_.g_rawscrw;
        t_rscaleY=bb_graphics.g_DeviceHeight()/bb_.g_rawscrh;
        m_r=1;
        //overfill mode - no stretch black - overfill
        if(bb_math.g_Abs2(m_scaleY-1)<bb_math.g_Abs2(m_scaleX-1)){
            m_r=2;
        }
        if(m_scaleX>m_scaleY){
            m_r=1;//scale hard to width
        }
        if(m_scaleY>m_scaleX){
            m_r=2;//scale hard to height
        }
        // The larger scale is used on both axes, so in the example both become 2.2. The logical
        // size g_jscrw by g_jscrh becomes the device size divided by the unmargined scale of the
        // chosen axis.
        if(m_r==2){
            m_scaleX=m_scaleY;
            t_rscaleX=t_rscaleY;
            bb_.g_jscrw=bb_graphics.g_DeviceWidth()/t_rscaleX;
            bb_.g_jscrh=bb_graphics.g_DeviceHeight()/t_rscaleX;
        }
        if(m_r==1){
            m_scaleY=m_scaleX;
            bb_.g_jscrw=bb_graphics.g_DeviceWidth()/t_rscaleX;
            bb_.g_jscrh=bb_graphics.g_DeviceHeight()/t_rscaleX;
        }
        m_Orientation=1;
        if(bb_.g_jscrh>bb_.g_jscrw ){
            m_Orientation=0;
        }
        //draw sprites
 
        if(m_sprtup>0){
            // Replays records 0 to m_sprtup-15 in steps of 15 in queue order, so later queued
            // draws appear on top. The queue is built in p_OnUpdate and kept until the next
            // p_CLS2D, so a render with no update in between draws the same records again.
            for(m_n=0;m_n<=m_sprtup-1*15;m_n+=15){
                bb_graphics.g_SetAlpha(m_sprt[m_n+7]);
                bb_graphics.g_SetColor(m_sprt[m_n+10],m_sprt[m_n+11],m_sprt[m_n+12]);
                //rect
                if(m_sprt[m_n]==-3717){
                    bb_graphics.g_DrawRect(m_sprt[m_n+1]*m_scaleX+bb_.g_overscan,m_sprt[m_n+2]*m_scaleY+bb_.g_overscan,m_sprt[m_n+4]*m_scaleX,m_sprt[m_n+5]*m_scaleY);
                //ellipse
                }else{if(m_sprt[m_n]==-3716){
                    bb_graphics.g_DrawEllipse(m_sprt[m_n+1]*m_scaleX+bb_.g_overscan,m_sprt[m_n+2]*m_scaleY+bb_.g_overscan,m_sprt[m_n+4]*m_scaleX,m_sprt[m_n+5]*m_scaleY);
                //line
                }else{if(m_sprt[m_n]==-3715){
                    bb_graphics.g_DrawLine(m_sprt[m_n+1]*m_scaleX+bb_.g_overscan,m_sprt[m_n+2]*m_scaleY+bb_.g_overscan,m_sprt[m_n+4]*m_scaleX+bb_.g_overscan,m_sprt[m_n+5]*m_scaleY+bb_.g_overscan);
                }else{
                // Image records need a loaded slot. Their scale also takes m_J_RetinaD so
                // high-resolution art keeps its logical size, and [3] is passed as the rotation.
                if(m_sprt[m_n]>-1 && m_img[(int)(m_sprt[m_n])]!=null){
                        bb_graphics.g_DrawImage2(m_img[(int)(m_sprt[m_n])],m_sprt[m_n+1]*m_scaleX+bb_.g_overscan,m_sprt[m_n+2]*m_scaleY+bb_.g_overscan, m_sprt[m_n+3],m_sprt[m_n+4]*m_scaleX*m_J_RetinaD,m_sprt[m_n+5]*m_scaleY*m_J_RetinaD,(int)(m_sprt[m_n+6]));
                }
                }
                }
                }
        

            }
        }
        
        bb_graphics.g_SetAlpha(0.5f);
        bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
    
        return 0;
    }
    
    //Input
    public final int p_iCade(int t_fn){
        // Switches iCade mode: 1 enables the keyboard and sets bb_.g_iCadeControls, and 0 disables
        // it and releases the virtual buttons; any other value does nothing. Suspend and resume
        // call it with 0.
        if(t_fn==1){
            //init library
            bb_input.g_EnableKeyboard();
            bb_.g_iCadeControls=1;
            //drain pending key input
            do{
                m_a=bb_input.g_GetChar();
            }while(!(m_a==0));
        }
        if(t_fn==0){
            bb_input.g_DisableKeyboard();
            bb_.g_iCadeControls=0;
            for(m_n=0;m_n<=18;m_n+=1){
                // clear buttons 0-18
                m_but[m_n]=0;
            }
        }
        return 0;
    }
    
    //Save
  public final int p_Save(){
        // Writes every field followed by "|", in exactly the order and with the same checksums
        // that p_Load reads: 25 settings and their index-weighted sum, 8 badge words and their
        // plain sum, then ten top and last pairs for each of three groups, each group followed by
        // its weighted sum. Changing one method without the other makes saved data fail its
        // checksums or shift fields. It overwrites the scratch fields m_n, m_w, m_v, m_b, m_g and
        // m_h.
        String t_out="";
        int t_sum=0;
        //m_Set
        for(m_n=0;m_n<=24;m_n+=1){
            t_out=t_out+String.valueOf(m_Set[m_n])+"|";
            t_sum=t_sum+m_Set[m_n]*m_n;
        }
        t_out=t_out+String.valueOf(t_sum)+"|";
        t_sum=0;
        //badge
        for(m_w=0;m_w<=7;m_w+=1){
            m_v=0;
            for(m_b=0;m_b<=31;m_b+=1){
                // Bit 31 makes the word negative, which Integer.parseInt in p_Load reads back to
                // the same bits.
                m_v += (m_Badge[m_w*32+m_b]?1:0) << m_b;
            }
            t_out=t_out+String.valueOf(m_v)+"|";
            t_sum=t_sum+m_v;
        }
        t_out=t_out+String.valueOf(t_sum)+"|";
        t_sum=0;
        //m_High
        for(m_g=0;m_g<=2;m_g+=1){
            for(m_h=0;m_h<=9;m_h+=1){
                t_out=t_out+String.valueOf(m_High[m_g*10+m_h])+"|";
                t_sum=t_sum+m_High[m_g*10+m_h]*(4+m_h);
                t_out=t_out+String.valueOf(m_High[m_g*10+m_h+30])+"|";
                t_sum=t_sum+m_High[m_g*10+m_h+30]*(3+m_g+m_h);
            }
            t_out=t_out+String.valueOf(t_sum)+"|";
            t_sum=0;
        }
        if(bb_.g_DebugMode==1){
            bb_std_lang.debugLog(t_out);
        }
        bb_app.g_SaveState(t_out);
        return 0;
    }
   
    //System
    @Override
    public final int p_OnSuspend() {
        // On suspend iCade input is switched off, and an in-game session (mode above 9) is left
        // with the pause panel fully open at half the screen height. The update rate drops to 5
        // per second and state is saved through p_Save.
        p_iCade(0);
        if(m_GameMode<10){
            m_Paused=0;
            m_PausedMove=0;
            m_PausedIn=0;
        }
        if(m_GameMode>9){
            m_Paused=1;
            m_PausedMove=1;
            m_PausedIn=(int)(bb_.g_jscrh/2.0f);
        }
        bb_app.g_SetUpdateRate(5);
        p_Save();
        return 0;
    }

    //System
    @Override
    public final int p_OnResume() {
        // Resume applies the same pause rule, so a game comes back paused; it then restores 60
        // updates per second and switches iCade input off.
        if(m_GameMode<10){
            m_Paused=0;
            m_PausedMove=0;
            m_PausedIn=0;
        }
        if(m_GameMode>9){
            m_Paused=1;
            m_PausedMove=1;
            m_PausedIn=(int)(bb_.g_jscrh/2.0f);
        }
        bb_app.g_SetUpdateRate(60);
        p_iCade(0);
        return 0;
    }
  
 public final float p_StickY(int t_fStick,int t_fController){
        return bb_input.g_JoyY(t_fStick,t_fController);
    }
    public final float p_StickX(int t_fStick,int t_fController){
        return bb_input.g_JoyX(t_fStick,t_fController);
    }
    /**
     * Returns 1 while the logical input t_fn is held, from keyboard, joypad, the virtual buttons
     * in m_but, and, when t_fAllowStick is 1, the stick past 0.4. Codes are 0 up, 3 left, 5 right,
     * 8 down, 10 to 15 buttons and 99 system; any other code, such as 16 or 17, returns 0. In
     * iCade mode the letter keys and stick are left out, because p_OnUpdate turns iCade letters
     * into m_but states.
     */
    public final int p_PlayKey(int t_fn,int t_fAllowStick,int t_fController){
        int t_5=0;
        //if no iCade controller active ios bluetooth controller is used with keyboard and joystick + emulator joystick
        if(bb_.g_iCadeControls==0){
            //up
            t_5=t_fn;
            if(t_5==0){
            // && binds tighter than ||, so the stick term counts only when t_fAllowStick is 1,
            // while every other term counts regardless.
            if(bb_input.g_KeyDown(38)!=0 || bb_input.g_KeyDown(87)!=0 || bb_input.g_JoyDown(9,t_fController)!=0 || (p_StickY(0,t_fController)<-0.4f) && t_fAllowStick==1  || m_but[0]!=0){
            return 1;
            }else{
            return 0;
            }
            //left
            }else{
      
            if(t_5==3){
            if(bb_input.g_KeyDown(37)!=0 || bb_input.g_KeyDown(65)!=0 || bb_input.g_JoyDown(8,t_fController)!=0 || (p_StickX(0,t_fController)<-0.4f) && t_fAllowStick==1  || m_but[3]!=0){
            return 1;
            }else{
            return 0;
            }
            //right
            }else{
      
            if(t_5==5){
            if(bb_input.g_KeyDown(39)!=0 || bb_input.g_KeyDown(68)!=0 || bb_input.g_JoyDown(10,t_fController)!=0 || (p_StickX(0,t_fController)>0.4f) && t_fAllowStick==1  || m_but[5]!=0){
            return 1;
            }else{
            return 0;
            }
            //down
            }else{
      
            if(t_5==8){
            if(bb_input.g_KeyDown(40)!=0 || bb_input.g_KeyDown(83)!=0 || bb_input.g_JoyDown(11,t_fController)!=0 || (p_StickY(0,t_fController)>0.4f) && t_fAllowStick==1  || m_but[8]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 1
            }else{
      
            if(t_5==10){
            if(bb_input.g_KeyDown(90)!=0 || bb_input.g_KeyDown(74)!=0 ||  bb_input.g_KeyDown(32)!=0 || bb_input.g_KeyDown(13)!=0 ||bb_input.g_JoyDown(0,t_fController)!=0   || m_but[10]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 2
            }else{
      
            if(t_5==11){
            if(bb_input.g_KeyDown(88)!=0 || bb_input.g_KeyDown(75)!=0 ||  bb_input.g_KeyDown(17)!=0 ||bb_input.g_JoyDown(1,t_fController)!=0   || m_but[11]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 3
            }else{
      
            if(t_5==12){
            if(bb_input.g_KeyDown(67)!=0 || bb_input.g_KeyDown(76)!=0 ||  bb_input.g_KeyDown(16)!=0 ||bb_input.g_JoyDown(2,t_fController)!=0   || m_but[12]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 4
            }else{
      
            if(t_5==13){
            if(bb_input.g_KeyDown(86)!=0 || bb_input.g_KeyDown(73)!=0 ||bb_input.g_JoyDown(3,t_fController)!=0   || m_but[13]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 5
            }else{
      
            if(t_5==14){
            if(bb_input.g_KeyDown(66)!=0 || bb_input.g_KeyDown(85)!=0 ||bb_input.g_JoyDown(4,t_fController)!=0  || m_but[14]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 6
            }else{
      
            if(t_5==15){
            if(bb_input.g_KeyDown(78)!=0 || bb_input.g_KeyDown(79)!=0 ||  bb_input.g_JoyDown(5,t_fController)!=0 || m_but[15]!=0){
            return 1;
            }else{
            return 0;
            }
            //system
            }else{
      
            if(t_5==99){
            // The system input reads three virtual buttons, 16, 17 and 19, as well as three joypad
            // buttons.
            if(bb_input.g_KeyDown(27)!=0 || bb_input.g_KeyDown(46)!=0 || bb_input.g_KeyDown(8)!=0 ||  bb_input.g_JoyDown(6,t_fController)!=0 ||  bb_input.g_JoyDown(7,t_fController)!=0 ||  bb_input.g_JoyDown(14,t_fController)!=0 || m_but[16]!=0 || m_but[17]!=0 || m_but[19]!=0){
            return 1;
            }else{
            return 0;
            }
            }else{
            return 0;
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
        }
        //if icade controller active. this also handles keyboard + joystick + emulator joystick
        if(bb_.g_iCadeControls==1){
            //up
            t_5=t_fn;
            if(t_5==0){
            if(bb_input.g_KeyDown(38)!=0 || bb_input.g_JoyDown(9,t_fController)!=0 || m_but[0]!=0){
            return 1;
            }else{
            return 0;
            }
            //left
            }else{
      
            if(t_5==3){
            if(bb_input.g_KeyDown(37)!=0 || bb_input.g_JoyDown(8,t_fController)!=0 || m_but[3]!=0){
            return 1;
            }else{
            return 0;
            }
            //right
            }else{
      
            if(t_5==5){
            if(bb_input.g_KeyDown(39)!=0 || bb_input.g_JoyDown(10,t_fController)!=0 || m_but[5]!=0){
            return 1;
            }else{
            return 0;
            }
            //down
            }else{
      
            if(t_5==8){
            if(bb_input.g_KeyDown(40)!=0 || bb_input.g_JoyDown(11,t_fController)!=0 ||  m_but[8]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 1
            }else{
      
            if(t_5==10){
            if(bb_input.g_KeyDown(32)!=0 ||  bb_input.g_KeyDown(13)!=0 ||  bb_input.g_JoyDown(0,t_fController)!=0 ||m_but[10]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 2
            }else{
      
            if(t_5==11){
            if(bb_input.g_KeyDown(17)!=0 || bb_input.g_JoyDown(1,t_fController)!=0 ||m_but[11]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 3
            }else{
      
            if(t_5==12){
            if(bb_input.g_KeyDown(16)!=0 || bb_input.g_JoyDown(2,t_fController)!=0 ||m_but[12]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 4
            }else{
      
            if(t_5==13){
            if(bb_input.g_JoyDown(3,t_fController)!=0 ||m_but[13]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 5
            }else{
      
            if(t_5==14){
            if(bb_input.g_JoyDown(4,t_fController)!=0 ||m_but[14]!=0){
            return 1;
            }else{
            return 0;
            }
            //button 6
            }else{
      
            if(t_5==15){
            if(bb_input.g_JoyDown(5,t_fController)!=0 ||m_but[15]!=0){
            return 1;
            }else{
            return 0;
            }
            //system
            }else{
      
            if(t_5==99){
            if(bb_input.g_KeyDown(27)!=0 || bb_input.g_KeyDown(46)!=0 || bb_input.g_KeyDown(8)!=0 || bb_input.g_JoyDown(7,t_fController)!=0 || bb_input.g_JoyDown(6,t_fController)!=0 || bb_input.g_JoyDown(14,t_fController)!=0 || m_but[16]!=0 || m_but[17]!=0 || m_but[19]!=0){
            return 1;
            }else{
            return 0;
            }
            }else{
            return 0;
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
        }
        // Reached only when g_iCadeControls is neither 0 nor 1.
        return 0;
    }
    
    //Drawing
    public final int p_ResetDraw(){
        m_J_Scale_X=1.0f;
        m_J_Scale_Y=1.0f;
        m_J_Rot=0.0f;
        m_J_R=255.0f;
        m_J_G=255.0f;
        m_J_B=255.0f;
        m_J_A=1.0f;
        return 0;
    }
    
    /**
     * Starts a new frame of drawing by emptying the queue and resetting the draw state. It sets
     * the background colour unless t_fr is -3717 or less, which keeps the previous colour.
     * Anything queued earlier in the update is dropped, and screens run after it draw on top.
     */
    public final int p_CLS2D(float t_fr,float t_fg,float t_fb,float t_fa){
        if(t_fr>-3717){
            m_J_CLS_R=t_fr;
            m_J_CLS_G=t_fg;
            m_J_CLS_B=t_fb;
            m_J_CLS_A=t_fa;
        }
        p_ResetDraw();
        m_sprtup=0;
        return 0;
    }

    //Drawing
    public final int p_SetSize(float t_fx,float t_fy){
        // A second argument of -3717 means the same scale on both axes: p_SetSize(2,-3717) gives 2
        // and 2, while p_SetSize(t_fz,-t_fz) flips the image vertically, as p_Game does for type
        // 15.
        m_J_Scale_X=t_fx;
        m_J_Scale_Y=t_fx;
        if(t_fy>-3717){
            m_J_Scale_Y=t_fy;
        }
        return 0;
    }
 
    //Drawing
    public final int p_Alpha(float t_fa){
        m_J_A=t_fa;
        return 0;
    }

    //Drawing
    public final int p_DrawImg(int t_fi,float t_fx,float t_fy,float t_ff){
        // Each queued draw is one 15-float record, and the queue is filled and drawn in order. The
        // last record starts at index 37485, so at most 2500 records fit, and further draws this
        // frame are dropped without notice.
        if(m_sprtup<=(15*2500)-15){
            m_sprt[m_sprtup]=(float)(t_fi);
            m_sprt[m_sprtup+1]=t_fx;
            m_sprt[m_sprtup+2]=t_fy;
            m_sprt[m_sprtup+6]=t_ff;
            m_sprt[m_sprtup+4]=m_J_Scale_X;
            m_sprt[m_sprtup+5]=m_J_Scale_Y;
            // Unlike shapes, an image's stored rotation is used when p_OnRender draws it.
            m_sprt[m_sprtup+3]=m_J_Rot;
            m_sprt[m_sprtup+7]=m_J_A;
            m_sprt[m_sprtup+10]=m_J_R;
            m_sprt[m_sprtup+11]=m_J_G;
            m_sprt[m_sprtup+12]=m_J_B;
            m_sprtup+=15;
        }
        return 0;
    }

    //Drawing
    public final int p_SetCol(float t_fr,float t_fg,float t_fb,float t_fa){
        // Colour is on a 0 to 255 scale. An alpha of -3717 or less leaves the current alpha, which
        // p_Ink relies on.
        m_J_R=t_fr;
        m_J_G=t_fg;
        m_J_B=t_fb;
        if(t_fa>-3717){
            m_J_A=t_fa;
        }
        return 0;
    }

    //drawing
    public final int p_Rect(float t_fx,float t_fy,float t_fw,float t_fh){
        // -3717 in slot [0] marks a rectangle for p_OnRender. Width and height go in the scale
        // slots and are multiplied only by the screen scale, not by m_J_RetinaD, so they are in
        // logical units.
        if(m_sprtup<=(15*2500)-15){
            m_sprt[m_sprtup]=-3717;
            m_sprt[m_sprtup+1]=t_fx;
            m_sprt[m_sprtup+2]=t_fy;
            m_sprt[m_sprtup+6]=0.0f;
            m_sprt[m_sprtup+4]=t_fw;
            m_sprt[m_sprtup+5]=t_fh;
            m_sprt[m_sprtup+3]=m_J_Rot;
            m_sprt[m_sprtup+7]=m_J_A;
            m_sprt[m_sprtup+10]=m_J_R;
            m_sprt[m_sprtup+11]=m_J_G;
            m_sprt[m_sprtup+12]=m_J_B;
            m_sprtup+=15;
        }
        return 0;
    }
	/**
	 * Queues the image and returns 1 if any held touch lies inside its bounds, using a half-width
	 * of stored width × m_J_RetinaD × scale × 0.5. Slot 97 loaded at scale 2 stores 64, so at
	 * p_SetSize(2) a touch within 32 logical units of the centre counts. It reports a press on
	 * every update the touch stays down, so callers pair it with m_mdis to act once. It overwrites
	 * m_n and m_o.
	 */
	public final int p_Button(int t_fi,float t_fx,float t_fy,int t_ff){
		p_DrawImg(t_fi,t_fx,t_fy,(float)(t_ff));
		m_o=0;
		m_n=0;
		// any of the ten touch points inside the image's bounds counts as a press
		while(m_n<=9){
			if(m_tx[m_n]>t_fx-(float)(m_imgd[t_fi*3])*m_J_RetinaD*m_J_Scale_X*0.5f && m_tx[m_n]<t_fx+(float)(m_imgd[t_fi*3])*m_J_RetinaD*m_J_Scale_X*0.5f && m_ty[m_n]>t_fy-(float)(m_imgd[t_fi*3+1])*m_J_RetinaD*m_J_Scale_Y*0.5f && m_ty[m_n]<t_fy+(float)(m_imgd[t_fi*3+1])*m_J_RetinaD*m_J_Scale_Y*0.5f && m_mdAll>0){
				m_o=1;
			}
			m_n=m_n+1;
		}
		return m_o;
	}
	/**
	 * Plays only in sound modes 1 and 2 of m_Set[5]; p_OnUpdate gives the music player a 1 for
	 * modes 1 and 3. Channels are reused round robin over 24 slots, 1 up to 23 and then 0. Each
	 * slot is stopped first, which cuts off the sound played 24 calls earlier. t_fpitch sets the
	 * channel rate.
	 */
	public final int p_PlaySFX(int t_fs,float t_fpitch,float t_fvol,float t_fpan){
		if(m_Set[5]==1 || m_Set[5]==2){
			m_LChan=(m_LChan+1)%(24);
			if(m_LChan<0){
				m_LChan=0;
			}
			if(m_LChan>31){
				m_LChan=0;
			}
			bb_audio.g_StopChannel(m_chan[m_LChan]);
			bb_audio.g_PlaySound(m_sfx[t_fs],m_chan[m_LChan],0);
			bb_audio.g_SetChannelRate(m_chan[m_LChan],t_fpitch);
			bb_audio.g_SetChannelVolume(m_chan[m_LChan],t_fvol);
			bb_audio.g_SetChannelPan(m_chan[m_LChan],t_fpan);
		}
		return 0;
	}
	/**
	 * Right-aligns a number in t_fd characters: t_fd+1 copies of t_ftxt are followed by the
	 * number, and slice is given -t_fd to take that many characters from the end.
	 * p_rstr(1250,8,"0") builds nine zeros plus 1250 and yields 00001250. It overwrites m_n.
	 */
	public final String p_rstr(int t_fn,int t_fd,String t_ftxt){
		var t_fout=t_ftxt;
		m_n=1;
		while(m_n<=t_fd){
			t_fout=t_fout+t_ftxt;
			m_n=m_n+1;
		}
		t_fout=t_fout+String.valueOf((t_fn));
		return bb_std_lang.slice(t_fout,-t_fd);
	}
	/**
	 * Queues one glyph per character from the current font, using frame = character code - 32 and
	 * stepping by the font's advance times the X scale along the rotated baseline. t_fc moves the
	 * start back by t_fc/2 of the span between the first and last glyph centres, so 0 starts at x
	 * and 1 centres. A t_fcy of 1 leaves y as it is, and 0 moves the text down half a line. At
	 * scale 2 with advance 7, a centred "AB" starts 7 units left of x.
	 */
	public final int p_Text(float t_fx,float t_fy,String t_ftxt,float t_fc,float t_fcy){
		var t_fl=0;
		t_fcy=t_fcy-1.0f;
		var t_fsx=t_fx+(float)Math.sin((-m_J_Rot-90.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3])*m_J_Scale_X*(float)(t_ftxt.length()-1))*(t_fc/2.0f);
		var t_fsy=t_fy-(float)Math.cos((-m_J_Rot-90.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3])*m_J_Scale_X*(float)(t_ftxt.length()-1))*(t_fc/2.0f);
		t_fx=t_fsx+(float)Math.sin((-m_J_Rot)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y)*(t_fcy/2.0f);
		t_fy=t_fsy-(float)Math.cos((-m_J_Rot)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y)*(t_fcy/2.0f);
		t_fsx=t_fx;
		t_fsy=t_fy;
		for(var t_fn=0;t_fn<=t_ftxt.length()-1;t_fn=t_fn+1){
			var t_fv=t_ftxt.charAt(t_fn)-32;
			// a literal backslash followed by 'n' starts a new line
			if(t_ftxt.charAt(t_fn)==92 && t_ftxt.charAt(t_fn+1)==110){
				t_fn=t_fn+1;
				// -32 marks the pair as consumed, so it is neither drawn nor advanced. The next
				// glyph starts t_fl lines below the first glyph, along the rotation.
				t_fv=-32;
				t_fl=t_fl+1;
				t_fx=t_fsx+(float)Math.sin((-m_J_Rot+180.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y*(float)(t_fl));
				t_fy=t_fsy-(float)Math.cos((-m_J_Rot+180.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y*(float)(t_fl));
			}
			// Space (0) and codes from 160 up are not drawn but still advance the pen; only values
			// above -32 advance.
			if(t_fv>0 && t_fv<128){
				p_DrawImg(m_J_Font,t_fx,t_fy,(float)(t_fv));
			}
			if(t_fv>-32){
				t_fx=t_fx+(float)Math.sin((-m_J_Rot+90.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3])*m_J_Scale_X);
				t_fy=t_fy-(float)Math.cos((-m_J_Rot+90.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3])*m_J_Scale_X);
			}
		}
		return 0;
	}
	/**
	 * Draws the title screen once per update and handles its input: the sound button, the
	 * high-score columns, three game-type buttons and the credits logo. Choosing a type by touch
	 * or key sets m_GameMode to 11 and both input locks, so p_OnUpdate starts a new game on the
	 * next update and the press is not reused. Positions depend on m_Orientation and slide in with
	 * m_MenuIn.
	 */
	public final int p_Menu(){
		float t_fx=0.0f,t_fy=0.0f;
		p_CLS2D(0.0f,0.0f,80.0f,1.0f);
		if(m_MenuIn<0){
			// The cast truncates toward zero, so -32 + 0.25 becomes -31. The offset therefore
			// rises by 1 per update and reaches 0 after 32 updates.
			m_MenuIn=(int)((float)(m_MenuIn)+0.25f);
		}
		m_BarWide=140.0f;
		// Requires both locks to be clear, so the system press that p_OnUpdate has just used to
		// close credits or badges does not also reach this branch.
		if(m_kdis==0 && m_mdis==0){
			if(p_PlayKey(99,1,0)!=0 || p_PlayKey(13,1,0)!=0){
				bb_std_lang.error("");
			}
		}
		p_ResetDraw();
		p_SetSize(3.0f,-3717.0f);
		p_Alpha(0.25f);
		p_DrawImg(99,bb_.g_jscrw/2.0f,bb_.g_jscrh/2.0f+(float)(m_MenuIn*16),0.0f);
		p_SetSize(2.0f,-3717.0f);
		p_Alpha(1.0f);
		p_DrawImg(99,bb_.g_jscrw*0.4f+(float)(m_MenuIn*20),bb_.g_jscrh*0.5f,2.0f);
		p_SetSize(3.0f,-3717.0f);
		p_Alpha(1.0f);
		p_DrawImg(99,bb_.g_jscrw*0.4f,bb_.g_jscrh*0.4f-(float)(m_MenuIn*24),1.0f);
		p_SetSize(1.0f,-3717.0f);
		p_DrawImg(98,bb_.g_jscrw*0.4f,bb_.g_jscrh*0.2f+(float)(m_MenuIn*12),0.0f);
		p_SetCol(0.0f,0.0f,0.0f,0.4f);
		p_Rect(bb_.g_jscrw-m_BarWide-(float)(m_MenuIn*4),0.0f,m_BarWide,bb_.g_jscrh);
		p_ResetDraw();
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(50.0f,250.0f,50.0f,1.0f);
		// Icon frame 5 shows mode 0, and frame 4 shows any other mode.
		if(m_Set[5]==0){
			m_s=5;
		}else{
			m_s=4;
		}
		m_x=32+m_MenuIn*4;
		m_y=(int)(bb_.g_jscrh/2.0f);
		if(m_Orientation==0){
			m_x=(int)(bb_.g_jscrw/2.0f);
			m_y=32+m_MenuIn*4;
		}
		if(p_Button(97,(float)(m_x),(float)(m_y),m_s)!=0 && m_mdis==0){
			if(bb_.g_HasMusic==1){
				// With music the mode cycles 0, 1, 2, 3, 0. Without music, 1-x flips between 0 and
				// 1 and turns a stored 2 or 3 into a negative number, which the check resets to 0.
				m_Set[5]=(m_Set[5]+1)%(4);
			}
			if(bb_.g_HasMusic==0){
				m_Set[5]=1-m_Set[5];
				if(m_Set[5]<0 || m_Set[5]>1){
					m_Set[5]=0;
				}
			}
			m_mdis=1;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		if(m_Set[5]>0 && m_Set[5]<4 && bb_.g_HasMusic==1){
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(180.0f,255.0f,255.0f,1.0f);
			// Frames 8 to 10 show modes 1 to 3.
			p_DrawImg(97,(float)(m_x+20),(float)(m_y),(float)(m_Set[5]+7));
		}
		p_SetCol(255.0f,255.0f,255.0f,0.75f);
		p_SetSize(1.0f,-3717.0f);
		p_SetCol(255.0f,200.0f,100.0f,1.0f);
		p_SetSize(1.5f,-3717.0f);
		m_g=(m_GameType-1)*10;
		// Visible lines are the space below the centre less 90, divided by the line height and
		// kept within 1 to 10. With font height 10 at scale 1.5 and jscrh 320, (320-90-160)/15 =
		// 4, giving "Top 4".
		m_t=(int)((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y);
		m_s=(int)(bb_.g_jscrh-90.0f-bb_.g_jscrh/2.0f);
		m_l=m_s/m_t;
		if(m_l<1){
			m_l=1;
		}
		if(m_l>10){
			m_l=10;
		}
		String t_ftxto="Top "+String.valueOf((m_l));
		if(m_l==1){
			t_ftxto="Highscore";
		}
		m_m=0;
		while(m_m<=m_l-1){
			// "\\n" is Java for a backslash followed by n, the pair p_Text treats as a line break.
			// Each score is padded to 11 spaces by p_rstr.
			t_ftxto=t_ftxto+("\\n"+p_rstr(m_High[m_g+m_m],11," "));
			m_m=m_m+1;
		}
		if(m_CreditsOn==0 && m_BadgesOn==0){
			p_Text(20.0f+(bb_.g_jscrw-m_BarWide-(float)(m_MenuIn*4)),60.0f,t_ftxto,0.0f,0.0f);
		}
		p_SetCol(200.0f,255.0f,100.0f,1.0f);
		p_SetSize(1.5f,-3717.0f);
		// Adding 30 moves from this type's top ten to its last ten games.
		m_g=m_g+30;
		t_ftxto="Last "+String.valueOf((m_l));
		if(m_l==1){
			t_ftxto="Last";
		}
		m_m=0;
		while(m_m<=m_l-1){
			t_ftxto=t_ftxto+("\\n"+p_rstr(m_High[m_g+m_m],11," "));
			m_m=m_m+1;
		}
		if(m_CreditsOn==0 && m_BadgesOn==0){
			p_Text(20.0f+(bb_.g_jscrw-m_BarWide-(float)(m_MenuIn*4)),20.0f+(bb_.g_jscrh/2.0f),t_ftxto,0.0f,0.0f);
		}
		if(m_Orientation==1){
			p_ResetDraw();
			p_SetSize(1.5f,-3717.0f);
			p_Alpha(0.75f);
			t_fx=bb_.g_jscrw*0.2f;
			t_fy=bb_.g_jscrh*0.7f-(float)(m_MenuIn*8);
			// Touching a type button selects that type and starts the game at once; the frame-15
			// highlight marks the current type.
			if(p_Button(95,t_fx,t_fy,0)!=0 && m_mdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					m_GameType=1;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
			if(m_GameType==1){
				p_Alpha(0.75f);
				p_DrawImg(95,t_fx,t_fy,15.0f);
			}
			p_Alpha(0.75f);
			t_fx=bb_.g_jscrw*0.4f;
			t_fy=bb_.g_jscrh*0.7f-(float)(m_MenuIn*12);
			if(p_Button(95,t_fx,t_fy,1)!=0 && m_mdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					m_GameType=2;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
			if(m_GameType==2){
				p_Alpha(0.75f);
				p_DrawImg(95,t_fx,t_fy,15.0f);
			}
			p_Alpha(0.75f);
			t_fx=bb_.g_jscrw*0.6f;
			t_fy=bb_.g_jscrh*0.7f-(float)(m_MenuIn*10);
			if(p_Button(95,t_fx,t_fy,2)!=0 && m_mdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					m_GameType=3;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
			if(m_GameType==3){
				p_Alpha(0.75f);
				p_DrawImg(95,t_fx,t_fy,15.0f);
			}
			p_ResetDraw();
		}
		if(m_Orientation==0){
			p_ResetDraw();
			p_SetSize(1.5f,-3717.0f);
			p_Alpha(0.75f);
			t_fx=bb_.g_jscrw*0.3f-(float)(m_MenuIn*8);
			t_fy=bb_.g_jscrh*0.45f;
			if(p_Button(95,t_fx,t_fy,0)!=0 && m_mdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					m_GameType=1;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
			if(m_GameType==1){
				p_Alpha(0.75f);
				p_DrawImg(95,t_fx,t_fy,15.0f);
			}
			p_Alpha(0.75f);
			t_fx=bb_.g_jscrw*0.3f;
			t_fy=bb_.g_jscrh*0.65f-(float)(m_MenuIn*12);
			if(p_Button(95,t_fx,t_fy,1)!=0 && m_mdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					m_GameType=2;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
			if(m_GameType==2){
				p_Alpha(0.75f);
				p_DrawImg(95,t_fx,t_fy,15.0f);
			}
			p_Alpha(0.75f);
			t_fx=bb_.g_jscrw*0.3f+(float)(m_MenuIn*8);
			t_fy=bb_.g_jscrh*0.85f;
			if(p_Button(95,t_fx,t_fy,2)!=0 && m_mdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					m_GameType=3;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
			if(m_GameType==3){
				p_Alpha(0.75f);
				p_DrawImg(95,t_fx,t_fy,15.0f);
			}
			p_ResetDraw();
		}
		// Up or left selects the previous type and down or right the next, kept within 1 to 3.
		// m_kdis limits this to one step per key press.
		if(p_PlayKey(0,1,0)!=0 || p_PlayKey(3,1,0)!=0){
			if(m_GameType>1 && m_kdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_kdis=1;
					m_GameType=m_GameType-1;
					p_PlaySFX(98,0.8f,0.5f,0.0f);
				}
			}
		}
		if(p_PlayKey(8,1,0)!=0 || p_PlayKey(5,1,0)!=0){
			if(m_GameType<3 && m_kdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_kdis=1;
					m_GameType=m_GameType+1;
					p_PlaySFX(98,1.2f,0.5f,0.0f);
				}
			}
		}
		// Any of buttons 10 to 15 starts the game with the selected type.
		if(p_PlayKey(10,1,0)!=0 || p_PlayKey(11,1,0)!=0 || p_PlayKey(12,1,0)!=0 || p_PlayKey(13,1,0)!=0 || p_PlayKey(14,1,0)!=0 || p_PlayKey(15,1,0)!=0 || p_PlayKey(16,1,0)!=0 || p_PlayKey(17,1,0)!=0){
			if(m_kdis==0){
				if(m_CreditsOn==0 && m_BadgesOn==0){
					m_GameMode=11;
					m_mdis=1;
					m_kdis=1;
					p_PlaySFX(98,1.0f,0.5f,0.0f);
				}
			}
		}
		p_ResetDraw();
		p_SetSize(0.5f,-3717.0f);
		t_fx=bb_.g_jscrw-70.0f;
		t_fy=bb_.g_jscrh-40.0f-(float)(m_MenuIn*4);
		// The logo at the bottom right opens the credits; p_OnUpdate then draws p_CreditBox while
		// m_CreditsOn or m_CreditsIn is set.
		if(p_Button(93,t_fx,t_fy,0)!=0 && m_mdis==0){
			if(m_CreditsOn==0 && m_BadgesOn==0){
				m_mdis=1;
				p_PlaySFX(99,1.0f,1.0f,0.0f);
				m_CreditsOn=1;
			}
		}
		return 0;
	}
	/**
	 * Both return 0 without doing anything in this class; p_LoadMenu still calls them after each
	 * game.
	 */
	public final int p_GC_PostScore(int t_fn,int t_fs){
		return 0;
	}
	public final int p_GC_Badges(){
		return 0;
	}
	/**
	 * Records a finished game for the current type. The score goes in front of the first top-ten
	 * entry it strictly beats, pushing the rest down and dropping the tenth. It is then pushed
	 * onto the front of the last-ten list, and everything is saved. With [900,500,300,0,...], a
	 * score of 400 gives [900,500,400,300,...]. A tie goes below the equal entry, and a score that
	 * beats nothing is left out of the top ten.
	 */
	public final int p_LoadMenu(){
		m_g=(m_GameType-1)*10;
		m_u=-1;
		m_n=0;
		while(m_n<=9){
			if(m_Score>m_High[m_g+m_n] && m_u==-1){
				m_u=m_n;
			}
			m_n=m_n+1;
		}
		if(m_u>-1){
			m_n=9;
			while(m_n>=m_u+1){
				m_High[m_g+m_n]=m_High[m_g+(m_n-1)];
				m_n=m_n-1;
			}
			m_High[m_g+m_u]=m_Score;
		}
		p_GC_PostScore(m_GameType,m_High[m_g]);
		p_GC_Badges();
		// the "last scores" list lives 30 entries after the highscore list
		m_g=m_g+30;
		m_n=9;
		while(m_n>=1){
			m_High[m_g+m_n]=m_High[m_g+(m_n-1)];
			m_n=m_n-1;
		}
		m_High[m_g]=m_Score;
		p_Save();
		return 0;
	}
	/**
	 * Uses the same record layout as p_Rect, with -3716 marking an ellipse; 37485 is 15*2500-15,
	 * the last record start.
	 */
	public final int p_Oval(float t_fx,float t_fy,float t_fw,float t_fh){
		if(m_sprtup<=37485){
			m_sprt[m_sprtup]=-3716.0f;
			m_sprt[m_sprtup+1]=t_fx;
			m_sprt[m_sprtup+2]=t_fy;
			m_sprt[m_sprtup+6]=0.0f;
			m_sprt[m_sprtup+4]=t_fw;
			m_sprt[m_sprtup+5]=t_fh;
			m_sprt[m_sprtup+3]=m_J_Rot;
			m_sprt[m_sprtup+7]=m_J_A;
			m_sprt[m_sprtup+10]=m_J_R;
			m_sprt[m_sprtup+11]=m_J_G;
			m_sprt[m_sprtup+12]=m_J_B;
			m_sprtup=m_sprtup+15;
		}
		return 0;
	}
	/**
	 * Draws the loading or start screen: a sun, band and logo. With t_fn 1 it adds two rotating
	 * rings of 11 dots for p_Loader. With t_fn 0 it shows a prompt, and a click in the centre half
	 * of each axis sets mode 1 and calls p_Reload, which restarts the loader. m_u is the shorter
	 * screen side, so the ring radius of 0.25*m_u fits either orientation; at 16 degrees per call
	 * a dot makes a full turn in 22.5 calls.
	 */
	public final int p_WaitStart(int t_fn){
		// Draw start screen
		p_CLS2D((float)(40),(float)(40),(float)(80),1.0f);
		m_u=(int)(bb_.g_jscrw);
		if(bb_.g_jscrh<bb_.g_jscrw){
			m_u=(int)(bb_.g_jscrh);
		}
		m_wr+=16;
		if(t_fn==1){
			for(m_n=0;m_n<=10;m_n+=1){
				p_SetCol(250.0f,250.0f,250.0f,(float)(m_n)/10.0f);
				// This light ring runs 180 degrees behind the dark ring drawn after the logo, with
				// alpha rising along each tail from 0 to 1.
				p_Oval(bb_.g_jscrw*0.5f+(float)(Math.sin((float)(m_wr+180+m_n*16)*bb_std_lang.D2R))*(float)(m_u)*0.25f,bb_.g_jscrh*0.5f-(float)(Math.cos((float)(m_wr+180+m_n*16)*bb_std_lang.D2R))*(float)(m_u)*0.25f,8.0f,8.0f);
			}
			
		}
		p_SetCol(255.0f,255.0f,0.0f,0.8f);
		p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.5f,(float)(m_u)*0.3f,(float)(m_u)*0.3f);
		p_SetCol(250.0f,160.0f,60.0f,0.7f);
		p_Rect(0.0f,bb_.g_jscrh*0.4f,bb_.g_jscrw,bb_.g_jscrh*0.2f);
		p_ResetDraw();
		p_DrawImg(93,bb_.g_jscrw*0.5f,bb_.g_jscrh*0.48f,0.0f);
		if(t_fn==1){
			for(m_n=0;m_n<=10;m_n+=1){
				p_SetCol(50.0f,50.0f,50.0f,(float)(m_n)/10.0f);
				p_Oval(bb_.g_jscrw*0.5f+(float)(Math.sin((float)(m_wr+m_n*16)*bb_std_lang.D2R))*(float)(m_u)*0.25f,bb_.g_jscrh*0.5f-(float)(Math.cos((float)(m_wr+m_n*16)*bb_std_lang.D2R))*(float)(m_u)*0.25f,8.0f,8.0f);
			}
			
		}
		if(t_fn==0){
			// Start screen prompt
			p_SetSize(1.0f,-3717.0f);
			p_SetCol(0.0f,0.0f,0.0f,0.2f);
			p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f,136.0f,24.0f);
			p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f,132.0f,20.0f);
			p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f,128.0f,16.0f);
			p_SetSize(2.0f,-3717.0f);
			p_SetCol(255.0f,255.0f,255.0f,1.0f);
			p_Text(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f," Click to Start",1.0f,0.8f);
		}
		if(t_fn==0 && m_mdAll2>0 && m_mx>bb_.g_jscrw*0.25f && m_my>bb_.g_jscrh*0.25f && m_mx<bb_.g_jscrw*0.75f && m_my<bb_.g_jscrh*0.75f){
			// Click inside the centre area starts the game
			m_mdis=1;
			m_GameMode=1;
			p_Reload();
			bb_app.g_SetUpdateRate(60);
		}
		return 0;
	}
	/**
	 * Sets the draw colour from level colour index 1 to 8 (any other value gives grey), multiplied
	 * by t_fbright and clamped to 0 to 255, and keeps the current alpha. Ink(4,0.25) gives 20,
	 * 63.75, 20; Ink(1,1.5) gives 382.5, clamped to 255, then 120 and 120. Callers use
	 * (base+offset)%7+1 to stay within 1 to 7.
	 */
	public final int p_Ink(int t_fn,float t_fbright,int t_DefDo){
		float t_r=.0f;
		float t_g=.0f;
		float t_b=.0f;
		if(t_fn==1){
			// Level ink
			t_r=255.0f;
			t_g=80.0f;
			t_b=80.0f;
		}else if(t_fn==2){
			t_r=255.0f;
			t_g=175.0f;
			t_b=80.0f;
		}else if(t_fn==3){
			t_r=255.0f;
			t_g=255.0f;
			t_b=80.0f;
		}else if(t_fn==4){
			t_r=80.0f;
			t_g=255.0f;
			t_b=80.0f;
		}else if(t_fn==5){
			t_r=80.0f;
			t_g=255.0f;
			t_b=255.0f;
		}else if(t_fn==6){
			t_r=120.0f;
			t_g=120.0f;
			t_b=255.0f;
		}else if(t_fn==7){
			t_r=255.0f;
			t_g=80.0f;
			t_b=255.0f;
		}else if(t_fn==8){
			t_r=255.0f;
			t_g=255.0f;
			t_b=255.0f;
		}else{
			t_r=100.0f;
			t_g=100.0f;
			t_b=100.0f;
		}
		t_r=t_r*t_fbright;
		t_g=t_g*t_fbright;
		t_b=t_b*t_fbright;
		if(t_r<0.0f){
			t_r=0.0f;
		}
		if(t_r>255.0f){
			t_r=255.0f;
		}
		if(t_g<0.0f){
			t_g=0.0f;
		}
		if(t_g>255.0f){
			t_g=255.0f;
		}
		if(t_b<0.0f){
			t_b=0.0f;
		}
		if(t_b>255.0f){
			t_b=255.0f;
		}
		p_SetCol(t_r,t_g,t_b,-3717.0f);
		return 0;
	}
	/**
	 * Returns an integer from t_fa to t_fb inclusive. The upper bound is raised by 0.99 before
	 * flooring, so p_Rand(1,7) floors a value below 7.99 and can return 7. It draws from the
	 * shared bb_random generator, so calls after a reseed repeat.
	 */
	public final int p_Rand(float t_fa,float t_fb){
		return (int)Math.floor(bb_random.g_Rnd2(t_fa,0.99f+t_fb));
	}
	/**
	 * Cell types the player and patrolling enemies can stand on: floor 1, crumbling floor 2, wall
	 * 3, and types 13 and 14, which push the player left and right.
	 */
	public final int p_isFloor(int t_fn,int t_fp){
		int t_fo=0;
		if(t_fn==1 || t_fn==2 || t_fn==3 || t_fn==13 || t_fn==14){
			t_fo=1;
		}
		return t_fo;
	}
	public final int p_Poof(float t_fx,float t_fy,int t_fi,int t_fm){
		// Spawn particles in free slots of m_Part (10 floats per particle)
		int t_o=0;
		// Each particle takes the highest free slot, because the scan keeps overwriting t_o; if
		// none of the 200 slots is free, the particle is dropped. A colour of 0 would leave the
		// slot marked free.
		for(int t_fn=1;t_fn<=t_fm;t_fn=t_fn+1){
			t_o=-1;
			for(int t_n2=1;t_n2<=200;t_n2=t_n2+1){
				if(m_Part[t_n2*10]==0.0f){
					t_o=t_n2*10;
				}
			}
			if(t_o>-1){
				m_Part[t_o]=(float)(t_fi);
				m_Part[t_o+1]=t_fx;
				m_Part[t_o+2]=t_fy;
				m_Part[t_o+3]=bb_random.g_Rnd2(-3.0f,3.0f);
				m_Part[t_o+4]=bb_random.g_Rnd2(-3.0f,3.0f);
				// Brightness starts at 1 and p_Game lowers it by 0.01 per update, so a particle
				// lives about 100 updates.
				m_Part[t_o+6]=1.0f;
			}
		}
		return 0;
	}
	/**
	 * Only wall type 3 blocks sideways and upward movement.
	 */
	public final int p_isSolid(int t_fn,int t_fp){
		int t_fo=0;
		if(t_fn==3){
			t_fo=1;
		}
		return t_fo;
	}
	/**
	 * Only records the request; p_OnRender reads the pixels before its next frame. The frame
	 * number must be 1 or more, because 0 means nothing is pending.
	 */
	public final int p_GetData(int t_fimg,int t_fframe){
		m_DataGrab=t_fframe;
		m_DataGrabImg=t_fimg;
		return 0;
	}
	/**
	 * Sets up a level from t_fn and the game type: colours, tile frames, layout frame, name and
	 * air. It then queues the layout pixels and sets m_LevelLoading so that p_Game decodes them.
	 * It also restarts the current level after a death, which restores collected keys because the
	 * grid is decoded again.
	 */
	public final int p_GetLevel(int t_fn){
		int t_n=t_fn+m_GameType*3717;
		bb_random.g_Seed=bb_app.g_Millisecs();
		for(m_n=1;m_n<=10;m_n+=1){
			m_r=p_Rand(1.0f,10.0f);
		}
		// Seed from the level number so each level is generated the same way every time
		bb_random.g_Seed=t_n;
		// Ten draws are discarded after each seeding, before any value is used.
		for(m_n=1;m_n<=10;m_n+=1){
			m_r=p_Rand(1.0f,10.0f);
		}
		// Ranges: ink 1 to 7, floor frame 0 to 47, key and hazard frames 0 to 2, door frame 0 to 7
		// (drawn plus 16 in p_Game), and layout 1 to g_MaxLevs.
		m_LevInk=p_Rand(1.0f,7.0f);
		m_LevFloor=p_Rand(0.0f,47.0f);
		if(m_LevFloor==2 || m_LevFloor==45){
			m_LevFloor=1;
		}
		m_LevKey=p_Rand(0.0f,2.0f);
		m_LevKill=p_Rand(0.0f,2.0f);
		m_LevDoor=p_Rand(0.0f,7.0f);
		m_LevImg=p_Rand(1.0f,bb_.g_MaxLevs);
		// Type 2 plays layouts in order, using the level number as the frame.
		if(m_GameType==2){
			m_LevImg=m_Level;
		}
		m_LevName="This is Something...";
		if(m_GameType==1){
			// Levels
			m_LevName="Endless Nights";
			// Names repeat every 15 levels; a remainder of 0 falls to the final else.
			int t_endlessIndex=m_Level%15;
			if(t_endlessIndex==1){
				m_LevName="Endless Nights";
			}else if(t_endlessIndex==2){
				m_LevName="Endless Days";
			}else if(t_endlessIndex==3){
				m_LevName="Endless Summer";
			}else if(t_endlessIndex==4){
				m_LevName="Endless Endeavour";
			}else if(t_endlessIndex==5){
				m_LevName="Endless Ending";
			}else if(t_endlessIndex==6){
				m_LevName="Endless....";
			}else if(t_endlessIndex==7){
				m_LevName="Endless Winter";
			}else if(t_endlessIndex==8){
				m_LevName="Endless Beginnings";
			}else if(t_endlessIndex==9){
				m_LevName="Endlessly Started";
			}else if(t_endlessIndex==10){
				m_LevName="Endless Adventure";
			}else if(t_endlessIndex==11){
				m_LevName="Endlessly Waiting";
			}else if(t_endlessIndex==12){
				m_LevName="Endless Space";
			}else if(t_endlessIndex==13){
				m_LevName="Endless Love";
			}else if(t_endlessIndex==14){
				m_LevName="Endless War";
			}else{
				m_LevName="Endlessly Collecting";
			}
			// Level 9 of type 1 uses the fixed layout frame 64, ink 1 and floor frame 0.
			if(m_Level==9){
				// Central Cavern
				m_LevName="Central Cavern";
				m_LevImg=64;
				m_LevInk=1;
				m_LevFloor=0;
			}
		}
		if(m_GameType==3){
			// Levels
			m_LevName="Survivor";
			int t_survivorIndex=m_Level%15;
			if(t_survivorIndex==1){
				m_LevName="Born Survivor";
			}else if(t_survivorIndex==2){
				m_LevName="Eye of the Tiger";
			}else if(t_survivorIndex==3){
				m_LevName="Survival of the Fittest";
			}else if(t_survivorIndex==4){
				m_LevName="Strong to the Finish";
			}else if(t_survivorIndex==5){
				m_LevName="Beat 'em to Win 'em";
			}else if(t_survivorIndex==6){
				m_LevName="Hoppin' and Leapin'";
			}else if(t_survivorIndex==7){
				m_LevName="Limited Air";
			}else if(t_survivorIndex==8){
				m_LevName="This game isn't fair";
			}else if(t_survivorIndex==9){
				m_LevName="One more to go";
			}else if(t_survivorIndex==10){
				m_LevName="I lied..";
			}else if(t_survivorIndex==11){
				m_LevName="Keep going";
			}else if(t_survivorIndex==12){
				m_LevName="You're near the end";
			}else if(t_survivorIndex==13){
				m_LevName="But only if you die..";
			}else if(t_survivorIndex==14){
				m_LevName="..this mode is endless, too!";
			}else{
				m_LevName="Mua-ha-haaa";
			}
		}
		if(m_GameType==2){
			int t_advLevel=m_Level;
			if(t_advLevel==1){
				// Adventure levels
				m_LevName="Karl's Adventure Begins";
			}else if(t_advLevel==2){
				m_LevName="The Ladder of Hopelessness";
			}else if(t_advLevel==3){
				m_LevName="Battlements of Olde";
			}else if(t_advLevel==4){
				m_LevName="Stairway to Hell";
			}else if(t_advLevel==5){
				m_LevName="The Highjump";
			}else if(t_advLevel==6){
				m_LevName="Last Drop";
			}else if(t_advLevel==7){
				m_LevName="Collection Day";
			}else if(t_advLevel==8){
				m_LevName="Leaping Lizards";
			}else if(t_advLevel==9){
				m_LevName="Scrambled Mess";
			}else if(t_advLevel==10){
				m_LevName="The Wall of Destiny";
			}else if(t_advLevel==11){
				m_LevName="Leaping the Pyramid";
			}else if(t_advLevel==12){
				m_LevName="Too close for comfort";
			}else if(t_advLevel==13){
				m_LevName="Treetop Adventure";
			}else if(t_advLevel==14){
				m_LevName="The Twin Towers";
			}else if(t_advLevel==15){
				m_LevName="Atop the Statue";
			}else if(t_advLevel==16){
				m_LevName="The End is Nigh";
			}else if(t_advLevel==17){
				m_LevName="Congratulations!";
			}
		}
		// Level 16 of type 1 becomes "(16) Endless Nights", since 16 % 15 is 1.
		m_LevName="("+String.valueOf(m_Level)+") "+m_LevName;
		p_GetData(10,m_LevImg);
		m_LevelLoading=1;
		m_GameStage=1;
		if(m_GameType==2){
			// Air supply
			m_Air=3600-m_Level*15;
			if(m_Air<2400){
				m_Air=2400;
			}
		}
		if(m_GameType==3){
			// Air supply
			m_Air=3200-m_Level*25;
			if(m_Air<2000){
				m_Air=2000;
			}
		}
		if(m_GameType==1){
			// Air supply
			m_Air=4200-m_Level*15;
			if(m_Air<2800){
				m_Air=2800;
			}
		}
		// Start colour for the first enemy; p_Game cycles it from here.
		m_BadInk=p_Rand(1.0f,7.0f);
		m_AirMax=m_Air;
		return 0;
	}
	/**
	 * Picks one of five tune paths from t_fn % 5. Callers pass level + type*3717, so type 2, level
	 * 1 gives 7435 % 5 = 0, the last path listed.
	 */
	public final String p_GetTune(int t_fn){
		int t_tune=t_fn%5;
		return t_tune==1 ? "Retro/Manic Miner" : t_tune==2 ? "Sheep Goes Left/Tune_11" : t_tune==3 ? "Retro/MarioEsque" : t_tune==4 ? "Sheep Goes Left/Tune_12" : t_tune==0 ? "Sheep Goes Left/Tune_6" : "";
	}
	/**
	 * Runs one update of level play and queues its drawing. It decodes the level once its pixels
	 * arrive, then draws and updates every cell with its pickups, door, hazards and enemies. It
	 * then moves the player, draws the surround, air and score, and settles deaths and level ends.
	 * Collisions in the cell loop use m_pdx and m_pdy from the previous update, because the
	 * player's position is recomputed after the loop.
	 */
	public final int p_Game(){
		p_CLS2D(.0f,.0f,.0f,1.0f);
		p_Ink(m_LevInk,0.25f,1);
		p_Rect(.0f,.0f,bb_.g_jscrw,bb_.g_jscrh);
		// An m_DataGrab of 0 means p_OnRender has already filled m_DataBuffer. The player starts
		// at column 1, one row above the bottom, unless the layout marks a start cell.
		if(m_LevelLoading>0 && m_DataGrab==0){
			m_px=1;
			m_py=m_gh-1;
			m_pd=1;
			m_pox=.0f;
			m_poy=.0f;
			m_panim=0;
			m_pjump=0;
			m_pfall=.0f;
			// Same seed as p_GetLevel, so enemy speeds and reaches are the same each time this
			// level loads.
			bb_random.g_Seed=m_Level+m_GameType*3717;
			m_n=1;
			while(m_n<=(10)){
				m_r=p_Rand(1.0f,10.0f);
				m_n=m_n+1;
			}
			m_g=0;
			m_h=0;
			// Rows are decoded from the bottom up. When a blue cell checks the cell below it
			// (m_ID+640, one row down), that row has already been decoded in this pass.
			m_y=m_gh;
			// Decode the level's pixel colours into grid cell types
			while(m_y>=0){
				m_x=0;
				while(m_x<=m_gw){
					m_ID=(m_y*64+m_x)*10;
					m_ID2=(m_y*64+m_x)*4;
					m_n=0;
					while(m_n<=9){
						m_Grid[m_ID+m_n]=0;
						m_n=m_n+1;
					}
					// Colours are 5-bit triples from p_GrabImageData: (31,0,0) floor, (16,0,0)
					// crumbling floor with strength 30, (31,31,0) wall, (0,31,0) key, (0,31,31)
					// door, (0,16,16) player start, (16,16,0) and (12,12,0) hazards, (0,16,0) and
					// (0,12,0) moving floors, and (0,0,31) and (0,0,16) enemies. Any other colour
					// leaves the cell empty.
					if(m_DataBuffer[m_ID2]==31 && m_DataBuffer[m_ID2+1]==0 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=1;
					}
					if(m_DataBuffer[m_ID2]==16 && m_DataBuffer[m_ID2+1]==0 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=2;
						m_Grid[m_ID+2]=30;
					}
					if(m_DataBuffer[m_ID2]==31 && m_DataBuffer[m_ID2+1]==31 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=3;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==31 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=10;
						m_h=m_h+1;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==31 && m_DataBuffer[m_ID2+2]==31){
						m_Grid[m_ID]=11;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==16 && m_DataBuffer[m_ID2+2]==16){
						m_Grid[m_ID]=0;
						m_px=m_x;
						m_py=m_y;
					}
					if(m_DataBuffer[m_ID2]==16 && m_DataBuffer[m_ID2+1]==16 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=12;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==16 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=13;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==12 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=14;
					}
					if(m_DataBuffer[m_ID2]==12 && m_DataBuffer[m_ID2+1]==12 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=15;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==0 && m_DataBuffer[m_ID2+2]==31){
						// Enemy data: [1] sprite row 8 to 15, [2] animation phase 0 to 31, [3]
						// colour, [4] offset in pixels from the home cell, [5] speed 1 or 2, [6]
						// direction ±1, [7] patrol reach of 48 to 128 pixels.
						m_Grid[m_ID]=4;
						m_Grid[m_ID+1]=p_Rand(8.0f,15.0f);
						m_Grid[m_ID+2]=p_Rand(0.0f,31.0f);
						m_Grid[m_ID+3]=m_BadInk;
						m_BadInk=m_BadInk%7+1;
						m_Grid[m_ID+4]=(0);
						m_Grid[m_ID+5]=p_Rand(1.0f,2.0f);
						m_Grid[m_ID+6]=(1);
						m_Grid[m_ID+7]=p_Rand(3.0f,8.0f)*16;
						// A horizontal enemy standing on floor becomes type 5, which turns at
						// ledges, and uses sprite rows 0 to 7.
						if(p_isFloor(m_Grid[m_ID+640],1)==1){
							m_Grid[m_ID]=5;
							m_Grid[m_ID+1]=p_Rand(0.0f,7.0f);
						}
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==0 && m_DataBuffer[m_ID2+2]==16){
						m_Grid[m_ID]=6;
						m_Grid[m_ID+1]=p_Rand(8.0f,15.0f);
						m_Grid[m_ID+2]=p_Rand(0.0f,31.0f);
						m_Grid[m_ID+3]=m_BadInk;
						m_BadInk=m_BadInk%7+1;
						m_Grid[m_ID+4]=(0);
						m_Grid[m_ID+5]=p_Rand(1.0f,2.0f);
						m_Grid[m_ID+6]=(1);
						m_Grid[m_ID+7]=p_Rand(3.0f,8.0f)*16;
					}
					if(m_Grid[m_ID]>0){
						m_g=m_g+1;
					}
					m_x=m_x+1;
				}
				m_y=m_y-1;
			}
			m_LevelLoading=0;
			m_kdis=1;
			bb_std_lang.debugLog("Loaded Level "+String.valueOf(m_LevImg)+" with "+String.valueOf(m_g)+" blocks And "+String.valueOf(m_h)+" keys");
			// A layout with no keys ends the game at once.
			if(m_h==0){
				m_EndofGame=1;
			}
			m_pdx=-100.0f;
			m_pdy=-100.0f;
		}
		// Cell scale t_fz fits the grid plus a one-cell margin on each side and leaves 64 units
		// for the panel below. At 480 by 320 with a 32 by 24 grid, min(480/16/33, 256/16/25) =
		// min(0.91, 0.64) = 0.64, so a cell is 10.24 units wide.
		float t_fz=bb_.g_jscrw/16.0f/(m_gw+2);
		if((bb_.g_jscrh-64.0f)/16.0f/(m_gh+2)<t_fz){
			t_fz=(bb_.g_jscrh-64.0f)/16.0f/(m_gh+2);
		}
		m_cx=(int)(bb_.g_jscrw*0.5f-m_gw*(8.0f*t_fz));
		// In that example m_cy = 160-24-117.76, which is 18 as an int; it is capped at 32.
		m_cy=(int)(bb_.g_jscrh*0.5f-24.0f-m_gh*(8.0f*t_fz));
		if(m_cy>32){
			m_cy=32;
		}
		m_d=0;
		// The door opens one update after the last key is taken, because m_k was counted during
		// the previous pass.
		if(m_k==0){
			m_d=1;
		}
		m_k=0;
		float t_dx=.0f;
		float t_dy=.0f;
		if(m_LevelLoading==0){
			m_y=0;
			while(m_y<=m_gh){
				// Background rows brighten by 0.03 per row toward the bottom.
				p_Ink(m_LevInk+3,0.03f*m_y,1);
				p_Alpha(0.3f);
				p_Rect(m_cx-2,m_cy+m_y*(16.0f*t_fz),m_gw*16.0f*t_fz,16.0f*t_fz);
				m_y=m_y+1;
			}
			m_y=0;
			while(m_y<=m_gh){
				m_x=0;
				while(m_x<=m_gw){
					p_SetSize(t_fz,-3717.0f);
					m_ID=(m_y*64+m_x)*10;
					t_dx=m_cx+m_x*(16.0f*t_fz);
					t_dy=m_cy+m_y*(16.0f*t_fz);
					m_a=m_Grid[m_ID];
					// Tile colour follows the type: (m_LevInk+type-1)%7+1 keeps every type within
					// 1 to 7.
					p_Ink((m_LevInk+(m_a-1))%7+1,1.0f,(0));
					p_Alpha(1.0f);
					m_s=m_a-1;
					if(m_a==1){
						m_s=m_LevFloor;
					}
					if(m_a==2){
						// Crumbling floors fade with their strength: alpha is (30+15)/60 = 0.75
						// when new and 0.3 at strength 3, just before removal.
						m_s=47-m_LevFloor;
						p_Alpha((m_Grid[m_ID+2]+15)/60.0f);
					}
					if(m_a==1 || m_a==2 || m_a==3){
						p_DrawImg(2,t_dx,t_dy,m_s);
					}
					if(m_a==10){
						m_k=m_k+1;
						p_Ink((m_LevInk+(m_a-1)+m_k*3+bb_math.g_Abs(bb_app.g_Millisecs()/250))%7+1,1.5f,(1));
						p_DrawImg(3,t_dx,t_dy,m_LevKey+8);
						// A key is taken when the player is within 12 units across and 18 down,
						// each times t_fz. It adds 100 to the score, clears the cell and releases
						// 16 particles.
						if(bb_math.g_Abs2(t_dx-m_pdx)<12.0f*t_fz && bb_math.g_Abs2(t_dy-m_pdy)<18.0f*t_fz){
							p_PlaySFX(1,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
							m_Score+=(100);
							m_Grid[m_ID]=(0);
							p_Poof(t_dx,t_dy,(m_LevInk+(m_a-1)+m_k*3+bb_math.g_Abs(bb_app.g_Millisecs()/250))%7+1,16);
						}
					}
					if(m_a==11){
						m_b=m_LevInk+2;
						if(m_d==1){
							// While open, the door cycles colours every 250 ms and sheds a
							// particle on about a quarter of updates; only then does touching it
							// set stage 3.
							m_b=bb_math.g_Abs(bb_app.g_Millisecs()/250);
							if(bb_random.g_Rnd3(1.0f)<0.25f){
								p_Poof(t_dx,t_dy,p_Rand(1.0f,7.0f),1);
							}
						}
						p_Ink(m_b%7+1,1.5f,(1));
						p_DrawImg(3,t_dx,t_dy,m_LevDoor+16);
						if(bb_math.g_Abs2(t_dx-m_pdx)<12.0f*t_fz && bb_math.g_Abs2(t_dy-m_pdy)<18.0f*t_fz && m_d==1){
							m_GameStage=3;
						}
					}
					if(m_a==12){
						p_Ink((m_LevInk+3)%7+1,1.5f,(1));
						p_DrawImg(3,t_dx,t_dy,m_LevKill);
						// Hazards test against a point 2 units above the player, and only while
						// playing, so one death is counted.
						if(bb_math.g_Abs2(t_dx-m_pdx)<12.0f*t_fz && bb_math.g_Abs2(t_dy-(m_pdy-2.0f*t_fz))<12.0f*t_fz && m_GameStage==1){
							m_GameStage=2;
						}
					}
					if(m_a==13){
						p_Ink((m_LevInk+3)%7+1,1.5f,(0));
						// Moving floors animate frames 24 to 27 every 50 ms, with type 14 running
						// them in reverse order.
						p_DrawImg(3,t_dx,t_dy,bb_app.g_Millisecs()/50%4+24);
					}
					if(m_a==14){
						p_Ink((m_LevInk+3)%7+1,1.5f,(0));
						p_DrawImg(3,t_dx,t_dy,3-bb_app.g_Millisecs()/50%4+24);
					}
					if(m_a==15){
						p_Ink((m_LevInk+3)%7+1,1.5f,(1));
						p_SetSize(t_fz,-t_fz);
						p_DrawImg(3,t_dx,t_dy,m_LevKill);
						if(bb_math.g_Abs2(t_dx-m_pdx)<12.0f*t_fz && bb_math.g_Abs2(t_dy-(m_pdy-4.0f*t_fz))<12.0f*t_fz && m_GameStage==1){
							m_GameStage=2;
						}
					}
					// Horizontal patrolling enemies
					if(m_a==4 || m_a==5){
						// The phase advances by the speed and wraps at 32. The frame is row*4 +
						// phase/8, so each row has four frames.
						m_Grid[m_ID+2]=(m_Grid[m_ID+2]+m_Grid[m_ID+5])%32;
						m_s=m_Grid[m_ID+1]*4+m_Grid[m_ID+2]/8;
						t_dx=m_cx+m_x*(16.0f*t_fz)+m_Grid[m_ID+4]*t_fz;
						t_dy=m_cy+m_y*(16.0f*t_fz)-8.0f*t_fz;
						p_SetSize(m_Grid[m_ID+6]*t_fz,t_fz);
						if(m_GameStage==1 && m_Paused==0 && m_EndofGame==0){
							m_Grid[m_ID+4]=(m_Grid[m_ID+4]+m_Grid[m_ID+6]*m_Grid[m_ID+5]);
						}
						// Direction checks happen only at whole cells. Offsets start at 0 and
						// change by 1 or 2, so they land on every multiple of 16. At ±reach the
						// enemy turns back; otherwise it turns at a wall in the next cell or in
						// the cell above that, and type 5 also turns where the next cell has no
						// floor below it. Out-of-range indices fall back to cell 0.
						if(m_Grid[m_ID+4]%16==0){
							if(m_Grid[m_ID+4]==m_Grid[m_ID+7]){
								m_Grid[m_ID+6]=(-1);
							}
							if(m_Grid[m_ID+4]==-m_Grid[m_ID+7]){
								m_Grid[m_ID+6]=(1);
							}
							m_f=m_x+m_Grid[m_ID+4]/16+m_Grid[m_ID+6];
							m_b=(m_y*64+m_f)*10;
							if(m_b<0 || m_b>40959){
								m_b=0;
							}
							m_c=((m_y-1)*64+m_f)*10;
							if(m_c<0 || m_c>40959){
								m_c=0;
							}
							m_e=((m_y+1)*64+m_f)*10;
							if(m_e<0 || m_e>40959){
								m_e=0;
							}
							if(p_isSolid(m_Grid[m_b],1)!=0 || p_isSolid(m_Grid[m_c],1)!=0){
								m_Grid[m_ID+6]=(-m_Grid[m_ID+6]);
							}
							if(m_Grid[m_ID]==5 && p_isFloor(m_Grid[m_e],1)==0){
								m_Grid[m_ID+6]=(-m_Grid[m_ID+6]);
							}
						}
						p_Ink(m_Grid[m_ID+3],1.5f,(0));
						p_DrawImg(4,t_dx,t_dy,m_s);
						// The touch range is 16 units across and 18 down, each times t_fz, tested
						// only while playing.
						if(bb_math.g_Abs2(m_pdx-t_dx)<16.0f*t_fz && bb_math.g_Abs2(m_pdy-(2.0f+t_dy))<18.0f*t_fz && m_GameStage==1){
							m_GameStage=2;
							bb_std_lang.debugLog("Killed by <> @ "+String.valueOf(m_x)+","+String.valueOf(m_y));
						}
					}
					// Vertical patrolling enemies
					if(m_a==6){
						m_Grid[m_ID+2]=(m_Grid[m_ID+2]+m_Grid[m_ID+5])%32;
						m_s=m_Grid[m_ID+1]*4+m_Grid[m_ID+2]/8;
						t_dy+=m_Grid[m_ID+4]*t_fz;
						p_SetSize(m_Grid[m_ID+6]*t_fz,t_fz);
						if(m_GameStage==1 && m_Paused==0 && m_EndofGame==0){
							m_Grid[m_ID+4]=(m_Grid[m_ID+4]+m_Grid[m_ID+6]*m_Grid[m_ID+5]);
						}
						if(m_Grid[m_ID+4]%16==0){
							if(m_Grid[m_ID+4]==m_Grid[m_ID+7]){
								m_Grid[m_ID+6]=(-1);
							}
							if(m_Grid[m_ID+4]==-m_Grid[m_ID+7]){
								m_Grid[m_ID+6]=(1);
							}
							// Vertical enemies turn when the cell they move into is any floor
							// type; both indices here name the same cell.
							m_f=m_y+m_Grid[m_ID+4]/16+m_Grid[m_ID+6];
							m_b=(m_f*64+m_x)*10;
							if(m_b<0 || m_b>40959){
								m_b=0;
							}
							m_c=(m_f*64+m_x)*10;
							if(m_c<0 || m_c>40959){
								m_c=0;
							}
							if(p_isFloor(m_Grid[m_b],1)!=0 || p_isFloor(m_Grid[m_c],1)!=0){
								m_Grid[m_ID+6]=(-m_Grid[m_ID+6]);
							}
						}
						p_Ink(m_Grid[m_ID+3],1.5f,(0));
						p_DrawImg(4,t_dx,t_dy,m_s);
						if(bb_math.g_Abs2(m_pdx-t_dx)<16.0f*t_fz && bb_math.g_Abs2(m_pdy-(4.0f+t_dy))<16.0f*t_fz && m_GameStage==1){
							m_GameStage=2;
							bb_std_lang.debugLog("Killed by ^v @ "+String.valueOf(m_x)+","+String.valueOf(m_y));
						}
					}
					m_x=m_x+1;
				}
				m_y=m_y+1;
			}
		}
		m_pdx=m_cx+m_px*(16.0f*t_fz)+m_pox*16.0f*t_fz;
		m_pdy=m_cy+m_py*(16.0f*t_fz)+m_poy*16.0f*t_fz-8.0f*t_fz;
		p_SetSize(m_pd*t_fz,t_fz);
		// Animation counter rules: 1 jumps to 32, and values above 63 wrap back by 32, so walking
		// shows frames 8 to 15. A jump pins the counter at 4, frame 1, and the values 5 to 31
		// become 32.
		if(m_pshow==1){
			m_pshow=32;
		}
		if(m_pshow>63){
			m_pshow-=32;
		}
		if(m_pjump>0 && m_GameStage==1){
			// The upward push, cos(angle)*0.35 cells per update, fades from about 0.35 at 8
			// degrees to near 0 at 88 degrees over 21 updates.
			m_poy-=(float)Math.cos(m_pjump*bb_std_lang.D2R)*0.35f;
			m_pshow=4;
			m_pjump+=4;
			m_pFell=.0f;
			if(m_pjump>90){
				m_pjump=0;
			}
			m_pfall=.0f;
		}
		if(m_pshow>4 && m_pshow<32){
			m_pshow=32;
		}
		// m_pFloor is 4 on the ground and counts down in the air, so a jump is still accepted for
		// a few updates after walking off a ledge.
		if(m_pFloor>0){
			m_pFloor-=1;
		}
		if(m_GameStage!=1){
			m_pfall=.0f;
		}
		// Neighbour cell indices around the player; the cell above is two rows up. Any index
		// outside the grid falls back to index 10, column 1 of row 0.
		int t_below=((m_py+1)*64+m_px)*10;
		if(t_below<0 || t_below>40959){
			t_below=10;
		}
		int t_above=((m_py-2)*64+m_px)*10;
		if(t_above<0 || t_above>40959){
			t_above=10;
		}
		int t_toleft=(m_py*64+(m_px-1))*10;
		if(t_toleft<0 || t_toleft>40959){
			t_toleft=10;
		}
		int t_toright=(m_py*64+(m_px+1))*10;
		if(t_toright<0 || t_toright>40959){
			t_toright=10;
		}
		if(p_isSolid(m_Grid[t_above],1)==1 && m_poy<0.0f){
			m_poy=0.0f;
			m_pjump=0;
		}
		// When the player overlaps a neighbouring column by more than a quarter cell, a wall above
		// that column also stops the rise.
		if(m_pox<-0.25f && t_above-10>0 && p_isSolid(m_Grid[t_above-10],1)==1 && m_poy<0.0f){
			m_poy=0.0f;
			m_pjump=0;
		}
		if(m_pox>0.25f && t_above+10<40959 && p_isSolid(m_Grid[t_above+10],1)==1 && m_poy<0.0f){
			m_poy=0.0f;
			m_pjump=0;
		}
		int t_canleft=1;
		int t_canright=1;
		// Sideways movement stops at columns 1 and m_gw-1 and at walls. Offsets of ±640 and 1280
		// look one or two rows up or down, which matters while the player is part-way between
		// rows.
		if(m_px==1 && m_pox<0.0f){
			t_canleft=0;
		}
		if(m_px==m_gw-1 && m_pox>0.0f){
			t_canright=0;
		}
		if(p_isSolid(m_Grid[t_toleft],1)!=0 && m_pox<0.0f){
			t_canleft=0;
		}
		if(p_isSolid(m_Grid[t_toright],1)!=0 && m_pox>0.0f){
			t_canright=0;
		}
		if(m_poy<-0.1f && t_toleft>639 && p_isSolid(m_Grid[t_toleft-640],1)!=0 && m_pox<0.0f){
			t_canleft=0;
		}
		if(m_poy<-0.1f && t_toright>639 && p_isSolid(m_Grid[t_toright-640],1)!=0 && m_pox>0.0f){
			t_canright=0;
		}
		if(m_poy>0.1f && p_isSolid(m_Grid[t_toleft+640],1)!=0 && m_pox<0.0f){
			t_canleft=0;
		}
		if(m_poy>0.1f && p_isSolid(m_Grid[t_toright+640],1)!=0 && m_pox>0.0f){
			t_canright=0;
		}
		if(t_toleft>639){
			if(p_isSolid(m_Grid[t_toleft-640],1)!=0 && m_pox<0.0f){
				t_canleft=0;
			}
			if(p_isSolid(m_Grid[t_toright-640],1)!=0 && m_pox>0.0f){
				t_canright=0;
			}
		}
		if(t_toleft>1279){
			if(m_poy<-0.1f && p_isSolid(m_Grid[t_toleft-1280],1)!=0 && m_pox<0.0f){
				t_canleft=0;
			}
			if(m_poy<-0.1f && p_isSolid(m_Grid[t_toright-1280],1)!=0 && m_pox>0.0f){
				t_canright=0;
			}
		}
		// Nothing moves unless the game is playing, unpaused and not over.
		if(m_GameStage!=1 || m_Paused!=0 || m_EndofGame!=0){
			m_pfall=.0f;
			m_pjump=0;
			t_canleft=0;
			t_canright=0;
		}
		m_o=0;
		if(p_isFloor(m_Grid[t_below],1)==0){
			m_pfall+=0.08f;
		}
		if(p_isFloor(m_Grid[t_below],1)==1 && m_poy<0.0f){
			m_pfall+=0.05f;
		}
		if(p_isFloor(m_Grid[t_below],1)==1 && m_poy>=0.0f){
			// Landing after falling more than m_FallHeight cells kills the player. Dust and a
			// sound play only when m_pFloor has reached 0, so a landing within four updates of
			// leaving the ground makes none.
			if(m_pFell>m_FallHeight){
				m_GameStage=2;
			}
			if(m_pFell>0.5f){
				m_pFellDid=m_pFell;
			}
			if(m_pFloor==0 && m_pFell>0.5f){
				p_Poof(m_pdx,m_pdy+8.0f*t_fz,m_LevInk,3);
				p_PlaySFX(5,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
			}
			m_pfall=.0f;
			m_pFloor=4;
			m_pFell=.0f;
			m_poy=0.0f;
			// Each update on a crumbling floor takes 3 from its strength of 30, so the floor
			// vanishes after 10 updates.
			if(m_Grid[t_below]==2){
				m_Grid[t_below+2]=m_Grid[t_below+2]-3;
				if(m_Grid[t_below+2]<1){
					m_Grid[t_below]=(0);
				}
			}
			// m_o lets only one moving floor push the player per update, even when the player
			// stands over two.
			if(m_Grid[t_below]==13 && t_canleft==1 && m_o==0){
				m_o=1;
				m_pox-=0.1f;
			}
			if(m_Grid[t_below]==14 && t_canright==1 && m_o==0){
				m_o=1;
				m_pox+=0.1f;
			}
		}
		// When the player overlaps the next column by more than a quarter cell, the floor under
		// that column counts too.
		if(m_pox<-0.25f && p_isFloor(m_Grid[t_below-10],1)==1 && m_poy>=0.0f){
			if(m_pFell>m_FallHeight){
				m_GameStage=2;
			}
			if(m_pFell>0.5f){
				m_pFellDid=m_pFell;
			}
			if(m_pFloor==0 && m_pFell>0.5f){
				p_PlaySFX(5,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
			}
			m_pfall=.0f;
			m_pFloor=4;
			m_pFell=.0f;
			m_poy=0.0f;
			if(m_Grid[t_below-10]==2){
				m_Grid[t_below-10+2]=m_Grid[t_below-10+2]-3;
				if(m_Grid[t_below-10+2]<1){
					m_Grid[t_below-10]=(0);
				}
			}
			if(m_Grid[t_below-10]==13 && t_canleft==1 && m_o==0){
				m_o=1;
				m_pox-=0.1f;
			}
			if(m_Grid[t_below-10]==14 && t_canright==1 && m_o==0){
				m_o=1;
				m_pox+=0.1f;
			}
		}
		if(m_pox>0.25f && p_isFloor(m_Grid[t_below+10],1)==1 && m_poy>=0.0f){
			if(m_pFell>m_FallHeight){
				m_GameStage=2;
			}
			if(m_pFell>0.5f){
				m_pFellDid=m_pFell;
			}
			if(m_pFloor==0 && m_pFell>0.5f){
				p_PlaySFX(5,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
			}
			m_pfall=.0f;
			m_pFloor=4;
			m_pFell=.0f;
			m_poy=0.0f;
			if(m_Grid[t_below+10]==2){
				m_Grid[t_below+10+2]=m_Grid[t_below+10+2]-3;
				if(m_Grid[t_below+10+2]<1){
					m_Grid[t_below+10]=(0);
				}
			}
			if(m_Grid[t_below+10]==13 && t_canleft==1 && m_o==0){
				m_o=1;
				m_pox-=0.1f;
			}
			if(m_Grid[t_below+10]==14 && t_canright==1 && m_o==0){
				m_o=1;
				m_pox+=0.1f;
			}
		}
		// Fall speed gains 0.08 per update in the air and is capped at 0.4 cells per update.
		if(m_pfall>0.4f){
			m_pfall=0.4f;
		}
		if(m_Paused==0 && m_EndofGame==0 && m_GameStage==1){
			m_poy+=m_pfall;
			m_pFell+=m_pfall;
		}
		// Offsets past ±0.5 move the player into the neighbouring cell and keep the remainder; an
		// offset of 0.6 becomes -0.4 one column to the right.
		if(m_poy<-0.5f){
			m_poy+=1.0f;
			m_py-=1;
		}
		if(m_poy>0.5f){
			m_poy-=1.0f;
			m_py+=1;
		}
		if(m_pox<-0.5f){
			m_pox+=1.0f;
			m_px-=1;
		}
		if(m_pox>0.5f){
			m_pox-=1.0f;
			m_px+=1;
		}
		p_SetCol(255.0f,255.0f,255.0f,1.0f);
		m_s=m_pshow/4;
		p_DrawImg(1,m_pdx,m_pdy,m_s);
		boolean t_touch=(p_PlayKey(0,1,0)!=0 || p_PlayKey(10,1,0)!=0 || p_PlayKey(11,1,0)!=0 || p_PlayKey(99,1,0)!=0 || p_PlayKey(13,1,0)!=0);
		// The lock set by menus and pause lifts only when none of these inputs is held, so the
		// press that started or resumed the game does not also jump.
		if(!t_touch && m_Paused==0 && m_EndofGame==0){
			m_kdis=0;
		}
		if(p_PlayKey(3,1,0)==0 && p_PlayKey(5,1,0)==0 && m_pjump==0){
			m_pshow=0;
		}
		if((p_PlayKey(0,1,0)!=0 || p_PlayKey(10,1,0)!=0 || p_PlayKey(11,1,0)!=0) && m_kdis==0 && m_pjump==0 && m_pFloor>0 && m_EndofGame==0 && m_Paused==0){
			m_pjump=8;
			p_PlaySFX(4,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
		}
		if(p_PlayKey(3,1,0)!=0 && t_canleft==1){
			// Walking moves 0.2 cell per update, one cell every 5 updates.
			m_pox-=0.2f;
			m_pshow+=1;
			m_pd=(-1);
		}
		if(p_PlayKey(5,1,0)!=0 && t_canright==1){
			m_pox+=0.2f;
			m_pshow+=1;
			m_pd=(1);
		}
		if(m_Died>0){
			// The death flash fades in four steps: 0.6, 0.45, 0.3 and 0.15 alpha.
			p_Alpha(m_Died*0.15f);
			m_Died-=1;
			p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
			p_Rect(-1.0f,-1.0f,bb_.g_jscrw+2.0f,bb_.g_jscrh+2.0f);
		}
		p_ResetDraw();
		m_cy=(int)(bb_.g_jscrh*0.5f-24.0f-m_gh*(8.0f*t_fz));
		if(m_cy>32){
			m_cy=32;
		}
		t_dy=m_cy+m_gh*(16.0f*t_fz)+12.0f*t_fz;
		t_dx=bb_.g_jscrw*0.5f+m_gw*(8.0f*t_fz)+12.0f*t_fz;
		p_SetCol(.0f,.0f,.0f,-3717.0f);
		// Black bars and then coloured bars mask everything outside the grid; the black ones are
		// two units larger, which leaves an outline.
		p_Rect(-1.0f,-1.0f,m_cx-12.0f*t_fz+2.0f,bb_.g_jscrh+2.0f);
		p_Rect(t_dx-2.0f,-1.0f,bb_.g_jscrw-t_dx,bb_.g_jscrh+2.0f);
		p_Ink((m_LevInk+4)%7+1,1.0f,(1));
		p_Rect(-1.0f,-1.0f,m_cx-12.0f*t_fz,bb_.g_jscrh+2.0f);
		p_Rect(t_dx,-1.0f,bb_.g_jscrw-t_dx,bb_.g_jscrh+2.0f);
		p_SetCol(.0f,.0f,.0f,-3717.0f);
		p_Rect(-1.0f,-1.0f,bb_.g_jscrw+2.0f,m_cy-12.0f*t_fz+2.0f);
		p_Rect(-1.0f,t_dy-2.0f,bb_.g_jscrw+2.0f,bb_.g_jscrh-t_dy);
		p_Ink(m_LevInk,1.0f,(1));
		p_Rect(-1.0f,-1.0f,bb_.g_jscrw+2.0f,m_cy-12.0f*t_fz);
		p_Rect(-1.0f,t_dy,bb_.g_jscrw+2.0f,bb_.g_jscrh-t_dy);
		p_Ink((m_LevInk+2)%7+1,0.25f,(1));
		p_Rect(-1.0f,2.0f+t_dy,bb_.g_jscrw+2.0f,12.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Text(bb_.g_jscrw/2.0f,t_dy+4.0f," "+m_LevName,1.0f,.0f);
		p_Ink(m_LevInk,0.5f,(1));
		p_Rect(-1.0f,16.0f+t_dy,bb_.g_jscrw+2.0f,12.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Text(4.0f,t_dy+18.0f," AIR",.0f,.0f);
		m_w=(int)(bb_.g_jscrw-40.0f);
		p_Ink(m_LevInk,0.25f,(1));
		p_Rect(32.0f,20.0f+t_dy,m_w,4.0f);
		// Air bar width scales with the air left: with jscrw 480 the full bar is 440, and half the
		// air gives 220.
		m_w=(int)((float)(m_w*m_Air)/m_AirMax);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Rect(32.0f,20.0f+t_dy,m_w,4.0f);
		p_Ink((m_LevInk+4)%7+1,0.4f,(1));
		p_Rect(-1.0f,30.0f+t_dy,bb_.g_jscrw+2.0f,28.0f);
		// The shown score closes a sixth of the gap each update and snaps once within 6; counting
		// from 0 toward 100 it reads 16, then 30, and so on.
		m_ShowScore-=(m_ShowScore-m_Score)/6;
		if(bb_math.g_Abs(m_ShowScore-m_Score)<6){
			m_ShowScore=m_Score;
		}
		p_Ink((m_LevInk+1)%7+1,1.0f,(1));
		p_SetSize(1.0f,-3717.0f);
		p_Text(4.0f,t_dy+48.0f," SCORE "+p_rstr(m_ShowScore,8,"0"),.0f,.0f);
		if(m_GameStage==1){
			m_Air-=1;
			if(m_Air<=0){
				m_GameStage=2;
			}
		}
		// A death costs a life. With lives left the level is set up again; otherwise the game
		// ends. Type 3 starts with 0 lives, so its first death ends the game.
		if(m_GameStage==2){
			m_Died=4;
			m_GameStage=0;
			m_Lives-=1;
			p_PlaySFX(2,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
			if(m_Lives>0){
				p_GetLevel(m_Level);
			}
			if(m_Lives<1){
				m_MusicPlayer.p_JM_Stop(0);
				m_EndofGame=1;
				m_Died=0;
			}
		}
		// Level end converts the remaining air into score: each update takes 50 air and adds 100
		// points, with the pitch falling toward 0.5 as air runs out. Air of 3000 takes 61 updates
		// and adds 6100. Setting m_k to 1 keeps m_d at 0 on the next pass, so the door stays shut
		// during the count.
		if(m_GameStage==3){
			m_MusicPlayer.p_JM_Stop(0);
			float t_pitch=(float)m_Air/m_AirMax+0.5f;
			p_PlaySFX(3,t_pitch,1.0f,.0f);
			m_Air-=50;
			m_Score+=100;
			m_k=1;
			if(m_Air<0){
				m_Level+=1;
				m_GameStage=0;
				p_GetLevel(m_Level);
				m_TuneName=p_GetTune(m_Level+m_GameType*3717);
				m_MusicPlayer.p_JM_StartTune(m_TuneName,m_Level+m_GameType*3717,m_Level % 3*5+95);
			}
		}
		p_SetSize(0.75f,-3717.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		m_n=1;
		while(m_n<=m_Lives){
			p_DrawImg(1,m_n*14+160,44.0f+t_dy,m_Dancer);
			m_n=m_n+1;
		}
		m_Dance+=(1);
		if(m_Dance>30){
			m_Dance=0;
			// Life icons show frame 0 or 1, or 8 to 15 when the roll is above 1.
			m_Dancer=p_Rand(0.0f,9.0f);
			if(m_Dancer>1){
				m_Dancer+=6;
			}
		}
		// Update and draw particles
		m_m=1;
		while(m_m<=200){
			m_n=m_m*10;
			if(m_Part[m_n]>.0f){
				p_Ink((int)(m_Part[m_n]),m_Part[m_n+6],(1));
				m_Part[m_n+6]=m_Part[m_n+6]-0.01f;
				m_Part[m_n+1]=m_Part[m_n+1]+m_Part[m_n+3];
				m_Part[m_n+2]=m_Part[m_n+2]+m_Part[m_n+4];
				// Particles fall, with 0.1 added to their downward speed each update.
				m_Part[m_n+4]=m_Part[m_n+4]+0.1f;
				p_Rect(m_Part[m_n+1]-1.0f,m_Part[m_n+2]-1.0f,3.0f,3.0f);
				if(m_Part[m_n+6]<0.0f){
					m_Part[m_n]=0.0f;
				}
			}
			m_m=m_m+1;
		}
		return 0;
	}
	/**
	 * Returns 1 if any held touch lies strictly inside the box centred on (t_fx,t_fy). Unlike
	 * p_Button, it draws nothing and does not check m_mdAll. It overwrites m_n.
	 */
	public final int p_MouseIn_Centered(float t_fx,float t_fy,float t_fw,float t_fh){//Centre X, centre Y, W, H
		int t_fo=0;
		for(m_n=0;m_n<=9;m_n=m_n+1){
			if(m_td[m_n]!=0 && m_tx[m_n]>t_fx-t_fw*0.5f && m_ty[m_n]>t_fy-t_fh*0.5f && m_tx[m_n]<t_fw*0.5f+t_fx && m_ty[m_n]<t_fh*0.5f+t_fy){t_fo=1;}
		}
		return t_fo;
	}
	/**
	 * Draws the pause panel and handles its input: a resume button, a button that ends the game by
	 * setting m_EndofGame, and the sound mode button, reachable by touch or by moving m_PausedMenu
	 * with the keys. Resuming sets m_PausedMove to -1; the panel then slides out 24 units per
	 * update, and m_Paused clears once it is above -32.
	 */
	public final int p_PauseMenu(){//Pause
		p_ResetDraw();
		// The backdrop darkens as the panel nears the middle: at jscrh 320 it reaches 160/256 =
		// 0.625 alpha.
		p_SetCol(0.0f,0.0f,0.0f,bb_math.g_Abs(m_PausedIn)/(bb_.g_jscrh*0.8f));p_Rect(0.0f,0.0f,bb_.g_jscrw,bb_.g_jscrh);
		//^^Background rectangle
		if(m_PausedMove==1 && m_PausedIn<bb_.g_jscrh/2.0f){m_PausedIn+=24;}
		if(m_PausedMove==-1 && m_PausedIn>-64){m_PausedIn=m_PausedIn-24;}
		if(m_PausedMove==-1 && m_PausedIn<-32){m_Paused=0;}
		
		
		p_ResetDraw();
		if(m_Orientation==1){
			p_SetCol(255.0f,255.0f,10.0f,0.6f);p_Rect(bb_.g_jscrw/2.0f-128.0f,m_PausedIn-64,256.0f,8.0f);
			p_SetCol(255.0f,150.0f,10.0f,0.7f);p_Rect(bb_.g_jscrw/2.0f-140.0f,m_PausedIn-52,280.0f,104.0f);
			
			p_SetCol(10.0f,150.0f,255.0f,0.6f);p_Rect(bb_.g_jscrw/2.0f-128.0f,m_PausedIn+56,256.0f,8.0f);}
		if(m_Orientation==0){
			p_SetCol(255.0f,255.0f,10.0f,0.6f);p_Rect(bb_.g_jscrw/2.0f-96.0f,m_PausedIn-92,192.0f,8.0f);
			p_SetCol(255.0f,150.0f,10.0f,0.7f);p_Rect(bb_.g_jscrw/2.0f-128.0f,m_PausedIn-80,256.0f,160.0f);
			
			p_SetCol(10.0f,150.0f,255.0f,0.6f);p_Rect(bb_.g_jscrw/2.0f-96.0f,m_PausedIn+84,192.0f,8.0f);}
		p_SetSize(2.0f,-3717.0f);
		
		
		
		p_SetCol(50.0f,50.0f,250.0f,1.0f);
		if(p_Button(97,bb_.g_jscrw/2.0f,m_PausedIn,3)!=0&& m_mdis==0){m_Paused=1;m_PausedMove=-1;m_mdis=1;p_PlaySFX(98,1.0f,0.5f,0.0f);}
		if(m_PausedMenu==0){p_SetSize(2.5f,-3717.0f);p_SetCol(255.0f,255.0f,100.0f,1.0f);p_DrawImg(97,bb_.g_jscrw/2.0f,m_PausedIn,6.0f);
			if(p_PlayKey(10,1,0)!=0&& m_kdis==0){m_Paused=1;m_PausedMove=-1;m_kdis=1;
				p_PlaySFX(98,1.0f,0.5f,0.0f);}
			if((p_PlayKey(3,1,0)!=0||p_PlayKey(0,1,0)!=0)&&m_kdis==0){m_PausedMenu=-1;m_kdis=1;p_PlaySFX(98,0.8f,0.5f,0.0f);}
			if(p_PlayKey(5,1,0)!=0&& m_kdis==0){m_PausedMenu=1;m_kdis=1;p_PlaySFX(98,1.2f,0.5f,0.0f);}
		
		}
		
		
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(255.0f,50.0f,50.0f,1.0f);
		m_x=(int)(bb_.g_jscrw/2.0f-140.0f);
		m_y=m_PausedIn-64;
		if(m_Orientation==0){m_x=(int)(bb_.g_jscrw/2.0f-96.0f);m_y=m_PausedIn-96;}
		
		// Ending the game here also snaps the panel away and clears m_Paused at once; p_OnUpdate
		// then runs the game-over overlay in the same update.
		if(p_Button(97,m_x,m_y,1)!=0&& m_mdis==0){m_Paused=0;m_PausedMove=-1;m_PausedIn=-64;m_EndofGame=1;m_mdis=1;p_PlaySFX(98,0.5f,0.5f,0.0f);}
		if(m_PausedMenu==-1){p_SetSize(2.5f,-3717.0f);p_SetCol(255.0f,255.0f,100.0f,1.0f);p_DrawImg(97,m_x,m_y,6.0f);
			if(p_PlayKey(10,1,0)!=0&& m_kdis==0){m_Paused=0;m_PausedMove=-1;m_PausedIn=-64;m_EndofGame=1;m_mdis=1;m_kdis=1;p_PlaySFX(98,0.5f,0.5f,0.0f);}
			if((p_PlayKey(5,1,0)!=0||p_PlayKey(8,1,0)!=0)&&m_kdis==0){m_PausedMenu=0;m_kdis=1;p_PlaySFX(98,0.8f,0.5f,0.0f);}
		}
		
		
		
		
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(50.0f,250.0f,50.0f,1.0f);
		m_s=4;
		if(m_Set[5]==0){m_s=5;}
		m_x=(int)(bb_.g_jscrw/2.0f+140.0f);
		m_y=m_PausedIn-64;
		if(m_Orientation==0){m_x=(int)(bb_.g_jscrw/2.0f+96.0f);m_y=m_PausedIn-96;}
		
		if(p_Button(97,m_x,m_y,m_s)!=0&& m_mdis==0){if(bb_.g_HasMusic==1){m_Set[5]=(m_Set[5]+1)%4;}
			if(bb_.g_HasMusic==0){m_Set[5]=1-m_Set[5];if(m_Set[5]<0||m_Set[5]>1){m_Set[5]=0;}}
			m_mdis=1;p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		
		if(m_Set[5]>0&&m_Set[5]<4&&bb_.g_HasMusic==1){
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(180.0f,255.0f,255.0f,1.0f);
			p_DrawImg(97,m_x+20,m_y,m_Set[5]+7);
		}
		if(m_PausedMenu==1){p_SetSize(2.5f,-3717.0f);p_SetCol(255.0f,255.0f,100.0f,1.0f);p_DrawImg(97,m_x,m_y,6.0f);
			if(p_PlayKey(10,1,0)!=0&& m_kdis==0){if(bb_.g_HasMusic==1){m_Set[5]=(m_Set[5]+1)%4;}
				if(bb_.g_HasMusic==0){m_Set[5]=1-m_Set[5];if(m_Set[5]<0||m_Set[5]>1){m_Set[5]=0;}}
				m_kdis=1;p_PlaySFX(98,1.0f,0.5f,0.0f);}
			if((p_PlayKey(3,1,0)!=0||p_PlayKey(8,1,0)!=0)&&m_kdis==0){m_PausedMenu=0;m_kdis=1;p_PlaySFX(98,0.8f,0.5f,0.0f);}
		}
		

		
		
		// The system key resumes, like the resume button.
		if((p_PlayKey(99,1,0)!=0||p_PlayKey(13,1,0)!=0)&& m_kdis==0){
			m_kdis=1;m_Paused=1;m_PausedMove=-1;p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		
		//Misc pause options
		p_ResetDraw();
		p_SetSize(2.0f,-3717.0f);
		if(bb_.g_OnScreenControls==1){p_Text(bb_.g_jscrw/2.0f,100.0f," >Switch Controls<",1.0f,1.0f);
			// Swaps the on-screen pad between its two layouts in m_Set[13].
			if(p_MouseIn_Centered(bb_.g_jscrw/2.0f,100.0f,128.0f,16.0f)!=0 && m_mdis==0 && m_mdAll>0){m_mdis=1;m_Set[13]=1-m_Set[13];}
		}
		
		return 0;
	}
	/**
	 * Runs after p_Game on each update in mode 10. It resets the menu slide so the menu animates
	 * in again after the game. It opens the pause panel from the system key or the top-left button
	 * with resume selected, and draws the panel while m_Paused is 1.
	 */
	public final int p_InGame(){
		p_ResetDraw();
		m_MenuIn=-32;
		if((p_PlayKey(99,1,0)!=0||p_PlayKey(13,1,0)!=0)&& m_Paused==0 && m_kdis==0){m_kdis=1;m_Paused=1;m_PausedMove=1;m_PausedMenu=0;p_PlaySFX(98,1.0f,0.5f,0.0f);}
		
		if(p_Button(97,16.0f,16.0f,0)!=0&& m_mdis==0 && m_Paused==0){m_Paused=1;m_PausedMove=1;m_mdis=1;m_PausedMenu=0;p_PlaySFX(98,1.0f,0.5f,0.0f);}
		if(m_Paused==1){
			p_PauseMenu();
		}
		return 0;
	}
	
	/**
	 * Sets up a new game for m_GameType: score 0, mode 10, the first tune, a 32 by 24 grid
	 * (highest indices 31 and 23), and three lives, or none for type 3, then level 1 through
	 * p_GetLevel. p_OnUpdate calls it once from mode 11.
	 */
	public final int p_LoadGame(){//"Create a new game"
		m_Score=0;
		m_EndofGame=0;
		m_Ending=0;
		
		m_GameMode=10;
		m_Level=1;
		m_TuneName=p_GetTune(m_Level+m_GameType*3717);
		// The tune seed uses the same level + type*3717 as p_GetTune, and the third argument steps
		// through 95, 100 and 105 with the level.
		m_MusicPlayer.p_JM_StartTune(m_TuneName,m_Level+m_GameType*3717,(m_Level%3)*5+95);
		
		m_gw=31;
		m_gh=23;
		
		m_LevInk=1;						
		m_pFell=0.0f;m_pfall=0.0f;
		
		
		m_Lives=3;
		if(m_GameType==3){m_Lives=0;}
		
		m_Level=1;
		p_GetLevel(1);
		
		return 0;
	}
	//Top 10
	public final String p_MyNth(){
		String t_fout="";
		m_n=0;
		for(m_m=0;m_m<=9;m_m=m_m+1){
			// Scores for game type 1 use slots 0..9, type 2 uses 10..19, and so on. The first slot
			// the score beats gives the rank, as p_LoadMenu places it, so m_n stays 0 when the
			// score beats none of the ten.
			if(m_Score>m_High[(m_GameType-1)*10+m_m]&& m_n==0){m_n=m_m+1;
			}
		}
			// The rank becomes 1st to 10th; with m_n at 0 the result stays empty.
			if(m_n==1){t_fout=("1st!");
			}else{if(m_n==2){t_fout=("2nd");
			}else{if(m_n==3){t_fout=("3rd");
			}else{if(m_n==4){t_fout=("4th");
			}else{if(m_n==5){t_fout=("5th");
			}else{if(m_n==6){t_fout=("6th");
			}else{if(m_n==7){t_fout=("7th");
			}else{if(m_n==8){t_fout=("8th");
			}else{if(m_n==9){t_fout=("9th");
			}else{if(m_n==10){t_fout=("10th");
			}
		}}}}}}}}}
		return t_fout;
	}	
	//This is the game over Screen
	public final int p_GameOver(){
		
		// The overlay is driven by m_Ending. The fade reaches its 0.7 cap at 28, the two bars grow
		// 24 units per update until m_y is capped at 45% of the screen height, and the words come
		// in from opposite edges.
		if(m_Ending>0){
			float t_fade=m_Ending/40.0f;if(t_fade>0.7f){t_fade=0.7f;}
			p_SetCol(0.0f,0.0f,0.0f,t_fade);p_Rect(-1.0f,-1.0f,bb_.g_jscrw+2.0f,bb_.g_jscrh+2.0f);
			m_y=m_Ending*12;if(m_y>bb_.g_jscrh*0.45f){m_y=(int)(bb_.g_jscrh*0.45f);}
			
			
			p_ResetDraw();
			p_SetCol(255.0f,255.0f,0.0f,0.5f);p_Rect(-1.0f,bb_.g_jscrh*0.45f-8.0f,m_y*2,16.0f);
			p_SetCol(255.0f,128.0f,0.0f,0.5f);p_Rect(bb_.g_jscrw-m_y*2,bb_.g_jscrh*0.55f-8.0f,m_y*2+1,16.0f);
			p_ResetDraw();
			p_SetSize(4.0f,-3717.0f);
			p_SetCol(255.0f,180.0f,180.0f,1.0f);
			
			// WELL DONE replaces GAME OVER when an adventure game has passed the last layout.
			if(m_Level>bb_.g_MaxLevs && m_GameType==2){p_Text(0.35f*bb_.g_jscrw,m_y,"WELL",1.0f,1.0f);
				p_Text(0.65f*bb_.g_jscrw,bb_.g_jscrh-m_y,"DONE",1.0f,1.0f);
			}else{
				p_Text(0.35f*bb_.g_jscrw,m_y,"GAME",1.0f,1.0f);
				p_Text(0.65f*bb_.g_jscrw,bb_.g_jscrh-m_y,"OVER",1.0f,1.0f);
			}
			
			// p_MyNth is called once to set m_n and again to build the banner text.
			p_MyNth();
			if(m_n>0){
				p_SetSize(1.0f,-3717.0f);p_SetCol(0.0f,125.0f,255.0f,0.5f);
				p_Rect(bb_.g_jscrw*0.35f,bb_.g_jscrh-m_y/1.5f-16.0f,bb_.g_jscrw*0.3f,32.0f);
				p_SetSize(2.0f,-3717.0f);p_SetCol(100.0f,255.0f,100.0f,1.0f);
				p_Text(bb_.g_jscrw*0.5f,bb_.g_jscrh-m_y/1.5f,"New Highscore\\n           "+p_MyNth(),0.5f,2.0f);
			}
		}
		
		// In play the timer counts up, and at 90 it switches to mode 2, where p_OnUpdate records
		// the score. It restarts from 75 and counts down by 2 per update in the menu, fading out
		// over 38 updates.
		if(m_GameMode==10){
			m_Ending=m_Ending+1;
			if(m_Ending==90){m_GameMode=2;
				m_Ending=75;m_MusicPlayer.p_JM_Stop(1);
				if(bb_.g_HasMusic==1){m_MusicPlayer.p_JM_Stop(1);}
			}
			
		}
		if(m_GameMode<10){m_Ending=m_Ending-2;if(m_Ending<0){m_Ending=0;}//FADEDOWN 
		
		}
		
		return 0;}
	/**
	 * Draws the credits as a test-card grid of square cells with a coloured border, a scrolling
	 * list from bb_.g_CreditText, the logo and four dials. The dials show device size with update
	 * rate, logical size with render rate, a button icon and the logo. Everything slides in as
	 * m_CreditsIn rises to 30, and a new pointer press closes the box.
	 */
	public final int p_CreditBox(){
		this.p_ResetDraw();
		this.m_credx=9;
		this.m_credy=9;
		// Cells are square, sized at the larger of a twelfth of each side: 480 by 320 gives 40, so
		// m_credx is 12 and m_credy is 8.
		float t_wid=bb_.g_jscrw/12.0f;
		float t_hi=bb_.g_jscrh/12.0f;
		if(t_hi>t_wid){
			t_wid=t_hi;
		}
		if(t_wid>t_hi){
			t_hi=t_wid;
		}
		this.m_credx=(int)(bb_.g_jscrw/t_wid);
		this.m_credy=(int)(bb_.g_jscrh/t_hi);
		float t_sx=bb_.g_jscrw/2.0f-((float)(this.m_credx))*t_wid*0.5f;
		float t_sy=bb_.g_jscrh/2.0f-((float)(this.m_credy))*t_hi*0.5f;
		// m_p falls from 30 to 0 as the box opens. Each cell is pushed out from the centre column
		// or row by m_p*q*|q|, with q lowered by one on the near side so the two halves move
		// symmetrically. At m_p 30 with m_credx 12, column 0 has q = -7 and starts 1470 units to
		// the left.
		this.m_p=30-this.m_CreditsIn;
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		float t_cwid=t_wid;
		// Cells also grow from nothing to full width over the first 20 steps.
		if(this.m_CreditsIn<20){
			t_cwid=t_wid*(((float)(this.m_CreditsIn))/20.0f);
		}
		this.m_x=0;
		while(this.m_x<=this.m_credx){
			this.m_y=0;
			while(this.m_y<=this.m_credy){
				this.m_q=this.m_x-this.m_credx/2;
				if(this.m_q<1){
					this.m_q+=-1;
				}
				float t_xpos=((float)(this.m_x))*t_wid+this.m_p*this.m_q*bb_math.g_Abs(this.m_q)+t_sx;
				t_xpos+=-t_cwid/2.0f;
				this.m_q=this.m_y-this.m_credy/2;
				if(this.m_q<1){
					this.m_q+=-1;
				}
				float t_ypos=((float)(this.m_y))*t_hi+this.m_p*this.m_q*bb_math.g_Abs(this.m_q)+t_sy;
				t_ypos+=-t_cwid/2.0f;
				this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
				if(this.m_x==0 || this.m_y==0 || this.m_x==this.m_credx || this.m_y==this.m_credy){
					this.p_SetCol(0.0f,0.0f,0.0f,-3717.0f);
				}
				this.p_Rect(t_xpos,t_ypos,1.0f+t_cwid,
					1.0f+t_cwid);
				if(this.m_x>0 && this.m_y>0 && this.m_x<this.m_credx && this.m_y<this.m_credy){
					this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
					this.m_q=2;
					this.m_w=2;
					this.m_e=4;
					this.m_r=4;
					// On the second-to-last row, the inner cells from column 4 to m_credx-3 are
					// widened to overlap and form one bar.
					if(this.m_y==this.m_credy-1){
						if(this.m_x>3 && this.m_x<this.m_credx-2){
							this.m_q=-6;
							this.m_e=-24;
						}
						if(this.m_x==this.m_credx-3){
							this.m_e=-4;
						}
					}
					this.p_Rect(t_xpos+(float)(this.m_q),t_ypos+(float)(this.m_w),t_cwid-(float)(this.m_e),t_cwid-(float)(this.m_r));
				}
				if(this.m_x==0 || this.m_y==0 || this.m_x==this.m_credx || this.m_y==this.m_credy){
					this.p_SetCol(255.0f,0.0f,0.0f,-3717.0f);
					// Border colour ramps rise by 512/(cells-2) per cell and are clamped to 0 to
					// 255; with m_credx 12 each column adds 51.2, so column 6 saturates.
					this.m_b=(int)((512.0f/((float)(this.m_credx-2)))*((float)(this.m_x-1)));
					if(this.m_b<0){
						this.m_b=0;
					}
					if(this.m_b>255){
						this.m_b=255;
					}
					this.m_d=(int)(512.0f-(512.0f/((float)(this.m_credx-2)))*((float)(this.m_x-1)));
					if(this.m_d<0){
						this.m_d=0;
					}
					if(this.m_d>255){
						this.m_d=255;
					}
					this.m_c=(int)((512.0f/((float)(this.m_credy-2)))*((float)(this.m_y-1)));
					if(this.m_c<0){
						this.m_c=0;
					}
					if(this.m_c>255){
						this.m_c=255;
					}
					this.m_e=(int)(512.0f-(512.0f/((float)(this.m_credy-2)))*((float)(this.m_y-1)));
					if(this.m_e<0){
						this.m_e=0;
					}
					if(this.m_e>255){
						this.m_e=255;
					}
					this.m_f=(int)((255.0f/((float)(this.m_credx-2)))*((float)(this.m_x-1)));
					if(this.m_f<0){
						this.m_f=0;
					}
					if(this.m_f>255){
						this.m_f=255;
					}
					if(this.m_y==0){
						this.p_SetCol((float)(this.m_b),(float)(this.m_d),0.0f,-3717.0f);
					}
					if(this.m_x==0){
						this.p_SetCol(0.0f,(float)(this.m_e),(float)(this.m_c),-3717.0f);
					}
					if(this.m_x==this.m_credx){
						this.p_SetCol((float)(this.m_e),0.0f,(float)(this.m_c),-3717.0f);
					}
					if(this.m_y==this.m_credy){
						this.p_SetCol((float)(this.m_f),(float)(this.m_f),(float)(this.m_f),-3717.0f);
					}
					this.m_q=8;
					this.m_w=8;
					this.m_e=16;
					this.m_r=16;
					if(this.m_x==0 || this.m_x==this.m_credx){
						this.m_q=0;
						this.m_e=0;
					}
					if(this.m_y==0 || this.m_y==this.m_credy){
						this.m_w=0;
						this.m_r=0;
					}
					this.m_c=1;
					// Corner cells get no inner square.
					if(this.m_x==0 && this.m_y==0 || this.m_x==this.m_credx && this.m_y==0){
						this.m_c=0;
					}
					if(this.m_x==0 && this.m_y==this.m_credy || this.m_x==this.m_credx && this.m_y==this.m_credy){
						this.m_c=0;
					}
					if(this.m_c==1){
						this.p_Rect(t_xpos+(float)(this.m_q),t_ypos+(float)(this.m_w),t_cwid-(float)(this.m_e),t_cwid-(float)(this.m_r));
					}
				}
				this.m_y+=1;
			}
			this.m_x+=1;
		}
		this.m_z=this.m_credx;
		if(this.m_Orientation==0){
			this.m_z=this.m_credy;
		}
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		this.p_SetSize(1.0f,-3717.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_DrawImg(91,bb_.g_jscrw/2.0f,bb_.g_jscrh/2.0f-(float)(this.m_p*24),0.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.m_credscrA+=-0.3f;
		// The text scrolls 0.3 units per update; every 16 units the offset wraps and the list
		// advances one line.
		if(this.m_credscrA<-16.0f){
			this.m_credscrA+=16.0f;
			this.m_credscrB+=1;
		}
		this.m_t=bb_.g_CreditText.length-1;
		this.m_n=-3;
		while(this.m_n<=4){
			// Each of the eight visible lines fades with its distance from the middle.
			float t_fade=bb_math.g_Abs2((this.m_n*16+this.m_credscrA)/40.0f)-0.3f;
			if(t_fade<0.0f){
				t_fade=0.0f;
			}
			if(t_fade>1.0f){
				t_fade=1.0f;
			}
			this.p_Alpha(1.0f-t_fade);
			// The list index wraps with m_t and is corrected to stay non-negative for the lines
			// above the first.
			this.m_m=(this.m_n+this.m_credscrB) % this.m_t;
			if(this.m_m<0){
				this.m_m=this.m_t+this.m_m;
			}
			float t_textX=bb_.g_jscrw/2.0f+24.0f;
			float t_textY=bb_.g_jscrh/2.0f-(float)(this.m_p*24)+(float)(this.m_n*16);
			this.p_Text(t_textX,this.m_credscrA+t_textY,bb_.g_CreditText[this.m_m],0.8f,0.8f);
			this.m_n=this.m_n+1;
		}
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_SetSize(0.4f,-3717.0f);
		float t_logoY=((float)(this.m_credy-1))*t_hi+(float)(this.m_p*4)+t_sy;
		this.p_DrawImg(98,bb_.g_jscrw/2.0f,t_logoY,0.0f);
		this.p_ResetDraw();
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		float t_dialX=1.5f*t_wid+t_sx-(float)(this.m_p*6);
		float t_dialY=1.5f*t_hi+t_sy-(float)(this.m_p*3);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid,t_cwid);
		this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid-3.0f,t_cwid-3.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Text(t_dialX,t_dialY-16.0f," "+String.valueOf(bb_graphics.g_DeviceWidth()),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY," "+String.valueOf(bb_graphics.g_DeviceHeight()),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY+16.0f," "+String.valueOf(this.m_fpsua),0.8f,0.8f);
		t_dialX=(((float)(this.m_credx))-1.5f)*t_wid+t_sx+(float)(this.m_p*6);
		t_dialY=1.5f*t_hi+t_sy-(float)(this.m_p*3);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid,t_cwid);
		this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid-3.0f,t_cwid-3.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Text(t_dialX,t_dialY-16.0f," "+String.valueOf((int)Math.floor(bb_.g_jscrw)),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY," "+String.valueOf((int)Math.floor(bb_.g_jscrh)),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY+16.0f," "+String.valueOf(this.m_fpsra),0.8f,0.8f);
		t_dialX=1.5f*t_wid+t_sx-(float)(this.m_p*6);
		t_dialY=(((float)(this.m_credy))-1.5f)*t_hi+t_sy+(float)(this.m_p*3);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid,t_cwid);
		this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid-3.0f,t_cwid-3.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_SetSize(1.0f,-3717.0f);
		this.p_DrawImg(95,t_dialX,t_dialY,12.0f);
		t_dialX=(((float)(this.m_credx))-1.5f)*t_wid+t_sx+(float)(this.m_p*6);
		t_dialY=(((float)(this.m_credy))-1.5f)*t_hi+t_sy+(float)(this.m_p*3);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid,t_cwid);
		this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid-3.0f,t_cwid-3.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_SetSize(0.3f,-3717.0f);
		this.p_DrawImg(93,t_dialX,t_dialY,0.0f);
		// m_mdis makes the box close on a new press, not on the press that opened it.
		if(this.m_mdAll>0 && this.m_mdis==0){
			this.m_mdis=1;
			this.m_CreditsOn=0;
			this.p_PlaySFX(99,1.0f,1.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Only badge 0 has an entry. Name and detail are joined by "|", and p_BadgeName and
	 * p_BadgeDetail split them apart.
	 */
	public final String p_BadgeID(int t_fn){
		if(t_fn==0){
			return "Test Badge|This is a Test Badge which has no purpose.";
		}else{
			return "";
		}
	}
	public final String p_BadgeName(int t_fn){
		return bb_std_lang.split(this.p_BadgeID(t_fn),"|")[0];
	}
	public final String p_BadgeDetail(int t_fn){
		return bb_std_lang.split(this.p_BadgeID(t_fn),"|")[1];
	}
	/**
	 * Draws the badge panel and scrolls it: the up and down keys move it 16 per update, and
	 * dragging to the right of the panel's left edge moves it 1.5 times the pointer movement. The
	 * target stays at 0 or below, and the shown scroll eases a sixth of the way per update,
	 * snapping once within 6.
	 */
	public final int p_BadgesBox(){
		this.p_ResetDraw();
		this.p_SetCol(255.0f,125.0f,0.0f,0.8f);
		this.p_Rect(bb_.g_jscrw*0.1f,-1.0f,bb_.g_jscrw*0.8f,
			bb_.g_jscrh+2.0f);
		this.p_SetCol(100.0f,0.0f,0.0f,0.8f);
		this.p_Rect(bb_.g_jscrw*0.12f,-1.0f,bb_.g_jscrw*0.76f,
			bb_.g_jscrh+2.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,1.0f);
		int t_bh=72;
		this.m_y=(int)(this.m_BadgesScr);
		this.m_q=-1;
		if(this.p_PlayKey(0,1,0)!=0){
			this.m_BadgesAimScr+=-16.0f;
		}
		if(this.p_PlayKey(8,1,0)!=0){
			this.m_BadgesAimScr+=16.0f;
		}
		if(this.m_BadgesAimScr>0.0f){
			this.m_BadgesAimScr=0.0f;
		}
		if(this.m_md>0 && ((float)this.m_mx)>bb_.g_jscrw*0.12f){
			this.m_d=this.m_mwy-this.m_my;
			this.m_BadgesAimScr-=(float)(this.m_d)*1.5f;
		}
		this.m_BadgesScr-=(this.m_BadgesScr-this.m_BadgesAimScr)/6.0f;
		if(bb_math.g_Abs2(this.m_BadgesScr-this.m_BadgesAimScr)<6.0f){
			this.m_BadgesScr=this.m_BadgesAimScr;
		}
		this.m_b=0;
		while(this.m_b<=-1){
			if(this.m_y>-t_bh && this.m_y<bb_.g_jscrh+((float)t_bh)){
				this.p_SetSize(2.0f,-3717.0f);
				this.p_Alpha(0.5f);
				if(this.m_Badge[this.m_b]){
					this.p_Alpha(1.0f);
				}
				this.p_Text(0.18f*bb_.g_jscrw,(float)(this.m_y+16),this.p_BadgeName(this.m_b),0.0f,0.0f);
				if(this.m_Badge[this.m_b]){
					this.p_SetSize(1.0f,-3717.0f);
					if(this.p_Button(80,bb_.g_jscrw*0.8f,(float)(this.m_y+32),this.m_b)!=0){
						this.m_q=this.m_b;
					}
				}
			}
			this.m_y+=t_bh;
			this.m_b=this.m_b+1;
		}
		if(this.m_q>-1){
			this.p_SetCol(0.0f,40.0f,80.0f,0.7f);
			this.p_Rect(-1.0f,bb_.g_jscrh*0.5f-120.0f,bb_.g_jscrw+2.0f,
				320.0f);
			this.p_SetCol(255.0f,255.0f,255.0f,1.0f);
			this.p_SetSize(3.0f,-3717.0f);
			this.p_DrawImg(80,bb_.g_jscrw*0.5f,bb_.g_jscrh*0.5f,(float)(this.m_q));
			this.p_SetSize(1.5f,-3717.0f);
			this.p_Text(0.15f*bb_.g_jscrw,120.0f+bb_.g_jscrh*0.5f,this.p_BadgeDetail(this.m_q),0.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Loads without the scale suffix or multiplier, so slot 10's level frames keep their stored
	 * pixel size and each pixel p_GrabImageData reads is one grid cell.
	 */
	public final int p_LoadImgRaw(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		String t_image=t_file+".png";
		this.m_img[t_fi]=null;
		this.m_img[t_fi]=bb_graphics.g_LoadImage2(t_image,t_width,t_height,t_frames,t_flags);
		this.m_imgd[t_fi*3]=t_width;
		this.m_imgd[t_fi*3+1]=t_height;
		this.m_imgd[t_fi*3+2]=t_frames;
		return 0;
	}
	/**
	 * Pads the number to three digits: 1 loads sfx/001.wav and 95 loads sfx/095.wav.
	 */
	public final int p_LoadSFX(int t_fs){
		if(t_fs<10){
			this.m_sfx[t_fs]=bb_audio.g_LoadSound("sfx/00"+String.valueOf(t_fs)+".wav");
		}
		if(t_fs>9 && t_fs<100){
			this.m_sfx[t_fs]=bb_audio.g_LoadSound("sfx/0"+String.valueOf(t_fs)+".wav");
		}
		if(t_fs>99){
			this.m_sfx[t_fs]=bb_audio.g_LoadSound("sfx/"+String.valueOf(t_fs)+".wav");
		}
		return 0;
	}
	// Loads one asset per call; m_J_Loader advances each call and drops to 0 once all steps are done.
	public final int p_Loader(){
		// The scale is recomputed at every step, so assets loaded after a resize match the new
		// size.
		this.m_J_Retina=1;
		this.m_J_RetinaD=1.0f;
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			this.m_J_Retina=2;
			this.m_J_RetinaD=0.5f;
		}
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			this.m_J_Retina=4;
			this.m_J_RetinaD=0.25f;
		}
		// Steps 1 to 23 each load one image, font or sound, and step 5 loads two images. The first
		// value with no case sets m_J_Loader to 0, so the 24th call finishes loading and draws the
		// spinner once more.
		int t_2=this.m_J_Loader;
		if(t_2==1){
			this.p_LoadImg(97,"common/icons",32,32,16,1);
		}else{
			if(t_2==2){
				this.p_LoadImg(95,"common/Buttons",64,64,16,1);
			}else{
				if(t_2==3){
					this.p_LoadImg(94,"common/dpad",32,32,16,1);
				}else{
					if(t_2==4){
						this.p_LoadImg(92,"common/icade",64,64,2,1);
					}else{
						if(t_2==5){
							this.p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
							this.p_LoadImg(91,"common/Testcard_Circle",256,256,1,1);
						}else{
							if(t_2==6){
								this.p_LoadFont(90,"fonts/editundo",7,10);
							}else{
								if(t_2==7){
									this.p_LoadSFX(1);
								}else{
									if(t_2==8){
										this.p_LoadSFX(95);
									}else{
										if(t_2==9){
											this.p_LoadSFX(98);
										}else{
											if(t_2==10){
												this.p_LoadSFX(99);
											}else{
												if(t_2==11){
													this.p_LoadImg(99,"menu",256,256,4,1);
												}else{
													if(t_2==12){
														this.p_LoadImg(98,"logo",256,128,1,1);
													}else{
														if(t_2==13){
															this.p_LoadImg(96,"parts",8,8,16,1);
														}else{
															if(t_2==14){
																this.p_LoadImg(80,"BadgesA",64,64,64,1);
															}else{
																if(t_2==15){
																	this.p_LoadImg(2,"IckleBriks",16,16,64,1);
																}else{
																	if(t_2==16){
																		this.p_LoadImg(1,"Karl",16,32,32,1);
																	}else{
																		if(t_2==17){
																			this.p_LoadImgRaw(10,"levels",32,32,64,0);
																		}else{
																			if(t_2==18){
																				this.p_LoadImg(4,"enemy",32,32,64,1);
																			}else{
																				if(t_2==19){
																					this.p_LoadImg(3,"IckleBriks2",16,16,64,1);
																				}else{
																					if(t_2==20){
																						this.p_LoadSFX(2);
																					}else{
																						if(t_2==21){
																							this.p_LoadSFX(3);
																						}else{
																							if(t_2==22){
																								this.p_LoadSFX(4);
																							}else{
																								if(t_2==23){
																									this.p_LoadSFX(5);
																								}else{
																									this.m_J_Loader=0;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(this.m_J_Loader>0){
			this.m_J_Loader+=1;
		}
		// The spinner is queued at every step, so the screen shows progress while assets load.
		this.p_WaitStart(1);
		return 0;
	}
	/**
	 * Field initialisers run before this body, so these lines set the same starting values again
	 * and swap in fresh zeroed arrays of the same sizes.
	 */
	c_MyApp() {
		m_GameMode = 0;
		m_MusicPlayer = new c_JMPlayer().m_JMPlayer_new();
		m_J_AX_Level = .0f;
		m_J_AY_Level = .0f;
		m_J_Scale_X = .0f;
		m_J_Scale_Y = .0f;
		m_J_Rot = .0f;
		m_J_Loader = 0;
		m_Paused = 0;
		m_BadgeGet = new int[15];
		m_BadgeTick = new int[15];
		m_but = new int[20];
		m_mwx = 0;
		m_mwy = 0;
		m_md = 0;
		m_mdAll = 0;
		m_mdAll2 = 0;
		m_td = new int[10];
		m_tx = new int[10];
		m_ty = new int[10];
		m_mdis = 0;
		m_mdel = 0;
		m_kdis = 0;
		m_CreditsOn = 0;
		m_CreditsIn = 0;
		m_BadgesOn = 0;
		m_EndofGame = 0;
		m_DPadX = 0;
		m_DPadY = 0;
		m_DPadZ = .0f;
		m_Set = new int[25];
		m_J_AX = .0f;
		m_J_AY = .0f;
		m_J_AXU = .0f;
		m_J_AYU = .0f;
	}
	/**
	 * Works like p_Button but tests only touch 0 and returns at once; p_OnUpdate uses it to drag
	 * the pad with one finger. It sets m_n to 0.
	 */
	public final int p_Button0(int fi,float fx,float fy,int ff) {
		p_DrawImg(fi,fx,fy,(float)(ff));
		m_n=0;
		// hit test against the first touch, using the image's stored width and height
		if(m_tx[m_n]>fx-m_imgd[fi*3]*m_J_RetinaD*m_J_Scale_X*.5f && m_tx[m_n]<m_imgd[fi*3]*m_J_RetinaD*m_J_Scale_X*.5f+fx && m_ty[m_n]>fy-m_imgd[fi*3+1]*m_J_RetinaD*m_J_Scale_Y*.5f && m_ty[m_n]<m_imgd[fi*3+1]*m_J_RetinaD*m_J_Scale_Y*.5f+fy && m_mdAll>0){
			return 1;
		}else{
			return 0;
		}
	}
	/**
	 * Stores the angle negated. p_Text negates it back when laying out glyphs, and p_DrawImg
	 * copies the stored value into each record.
	 */
	public final int p_SetRot(float ff) {
		m_J_Rot=-ff;
		return 0;
	}
	/**
	 * Draws badge notices for rows 0 to 12, stacked up from the bottom 34 units apart, for each
	 * row with a non-zero tick. The tick rises by one per call, and the row clears after 240.
	 */
	public final int p_ShowBadges() {
		p_ResetDraw();
		m_w=160;
		m_b=0;
		while(m_b<=12) {
			if(m_BadgeTick[m_b]>0){
				m_BadgeTick[m_b]+=1;
				// slide the badge panel in from the left, then back out
				m_x=-m_w+m_BadgeTick[m_b]*16;
				// With a width of 160, the panel is fully in at tick 10 and starts leaving after
				// tick 230, moving 16 units per update each way.
				if(m_BadgeTick[m_b]>240-m_w/16){
					m_x=-m_w+(240-m_BadgeTick[m_b])*16;
				}
				if(m_x>0){
					m_x=0;
				}
				if(m_BadgeTick[m_b]>240){
					m_BadgeTick[m_b]=0;
				}
				p_SetCol(0.0f,0.0f,80.0f,0.8f);
				p_Rect((float)(m_x),bb_.g_jscrh-(m_b+1)*34,160.0f,32.0f);
				p_SetCol(255.0f,255.0f,255.0f,1.0f);
				p_Text((float)(m_x+16),4.0f+(bb_.g_jscrh-(m_b+1)*34),p_BadgeName(m_BadgeGet[m_b]),0.0f,0.0f);
				// Icons are drawn only for badges below 64, the frame count of slot 80.
				if(m_BadgeGet[m_b]<64){
					p_SetSize(0.5f,-3717.0f);
					p_DrawImg(80,(float)(m_x+(m_w-16)),bb_.g_jscrh-(m_b+1)*34+16.0f,(float)(m_BadgeGet[m_b]));
					p_SetSize(1.0f,-3717.0f);
				}
			}
			m_b+=1;
		}
		return 0;
	}
	/**
	 * Runs every update. It measures the update rate, feeds the music player, converts mouse and
	 * touches to logical units and refreshes the input locks. It then runs the screen for
	 * m_GameMode once loading is done, steps the loader, reads iCade characters, and draws
	 * on-screen controls and the tilt indicator. Badge notices come last so they sit on top.
	 */
	@Override
	public final int p_OnUpdate() {
		if((bb_app.g_Millisecs()-m_lmsu)>0){
			m_fpsu=1000/(bb_app.g_Millisecs()-m_lmsu);
		}
		m_fpsua=(m_fpsua*9+m_fpsu)/10;
		m_lmsu=bb_app.g_Millisecs();
		if(bb_.g_HasMusic==1){
			m_MusicPlayer.p_JM_Alive_U(m_Paused,m_Set[5]==1 || m_Set[5]==3?1:0);
		}
		// The previous pointer position is kept for dragging. On a new press it is set to the
		// current position, so the first drag step is zero.
		m_mwx=m_mx;
		m_mwy=m_my;
		m_mx=(int)((bb_input.g_MouseX()-bb_.g_overscan)/m_scaleX);
		m_my=(int)((bb_input.g_MouseY()-bb_.g_overscan)/m_scaleY);
		if(m_md==0 && bb_input.g_MouseDown(0)!=0){
			m_mwx=m_mx;
			m_mwy=m_my;
		}
		m_mdAll=bb_input.g_MouseDown(0);
		m_mdAll2=bb_input.g_MouseHit(0);
		m_n=0;
		// Touches are reset each update, and any held touch also counts as the pointer being down.
		while(m_n<=9){
			m_td[m_n]=0;
			m_tx[m_n]=-3717;
			m_ty[m_n]=-3717;
			if(bb_input.g_TouchDown(m_n)!=0){
				m_td[m_n]=1;
				m_tx[m_n]=(int)((bb_input.g_TouchX(m_n)-bb_.g_overscan)/m_scaleX);
				m_ty[m_n]=(int)((bb_input.g_TouchY(m_n)-bb_.g_overscan)/m_scaleY);
				m_mdAll=1;
			}
			m_n+=1;
		}
		m_md=bb_input.g_MouseDown(0);
		// The pointer lock lifts only when no mouse button or touch is held.
		if(m_mdAll==0){
			m_mdis=0;
		}
		if(m_mdel>0){
			m_mdel-=1;
		}
		// The key lock lifts only when every logical input p_PlayKey knows is released.
		if(p_PlayKey(0,1,0)==0 && p_PlayKey(3,1,0)==0 && p_PlayKey(5,1,0)==0 && p_PlayKey(8,1,0)==0 && p_PlayKey(10,1,0)==0 && p_PlayKey(11,1,0)==0 && p_PlayKey(12,1,0)==0 && p_PlayKey(13,1,0)==0 && p_PlayKey(14,1,0)==0 && p_PlayKey(15,1,0)==0 && p_PlayKey(16,1,0)==0 && p_PlayKey(17,1,0)==0 && p_PlayKey(99,1,0)==0){
			m_kdis=0;
		}
		if(m_kdis==0 && m_mdis==0){
			if(p_PlayKey(99,1,0)!=0 || p_PlayKey(13,1,0)!=0){
				if(m_GameMode==1 && (m_CreditsOn==1 || m_BadgesOn==1)){
					m_CreditsOn=0;
					m_BadgesOn=0;
					m_kdis=1;
					m_mdis=1;
				}
			}
		}
		if(m_J_Loader==0){
			if(m_GameMode==1){
				p_Menu();
			}else if(m_GameMode==2){
				p_LoadMenu();
				m_GameMode=1;
			}else if(m_GameMode==5){
				p_WaitStart(0);
			}else if(m_GameMode==10){
				p_Game();
				p_InGame();
			}else if(m_GameMode==11){
				p_LoadGame();
			}
			// The game-over overlay runs on top of play once m_EndofGame is set, and keeps fading
			// in the menu modes.
			if(m_GameMode==10 && m_EndofGame>0){
				p_GameOver();
			}
			if(m_GameMode==1 || m_GameMode==2){
				p_GameOver();
			}
			if(m_GameMode==1){
				if(m_CreditsOn==1 || m_CreditsIn>0){
					p_CreditBox();
				}
			}
			// m_CreditsIn moves one step per update toward 30 while the credits are on and back
			// toward 0 when they are off, so p_CreditBox animates both ways.
			if(m_CreditsOn==0 && m_CreditsIn>0){
				m_CreditsIn-=1;
			}
			if(m_CreditsOn==1 && m_CreditsIn<30){
				m_CreditsIn+=1;
			}
			if(m_GameMode==1){
				if(m_BadgesOn==1){
					p_BadgesBox();
				}
			}
		}
		if(m_J_Loader>0){
			p_Loader();
		}
		if(bb_.g_iCadeControls==1){
			// iCade sends one character on press and another on release for each button
			do{
				m_a=bb_input.g_GetChar();
				if(m_a>0){
					String t_keyNo=String.valueOf((char)(m_a));
					// Each letter pair sets one virtual button to 2 on press and 0 on release, for
					// example W and E for up, or X and Z for down; upper and lower case are
					// treated alike.
					if(t_keyNo.compareTo("W")==0 || t_keyNo.compareTo("w")==0){
						m_but[0]=2;
					}else if(t_keyNo.compareTo("E")==0 || t_keyNo.compareTo("e")==0){
						m_but[0]=0;
					}else if(t_keyNo.compareTo("X")==0 || t_keyNo.compareTo("x")==0){
						m_but[8]=2;
					}else if(t_keyNo.compareTo("Z")==0 || t_keyNo.compareTo("z")==0){
						m_but[8]=0;
					}else if(t_keyNo.compareTo("A")==0 || t_keyNo.compareTo("a")==0){
						m_but[3]=2;
					}else if(t_keyNo.compareTo("Q")==0 || t_keyNo.compareTo("q")==0){
						m_but[3]=0;
					}else if(t_keyNo.compareTo("D")==0 || t_keyNo.compareTo("d")==0){
						m_but[5]=2;
					}else if(t_keyNo.compareTo("C")==0 || t_keyNo.compareTo("c")==0){
						m_but[5]=0;
					}else if(t_keyNo.compareTo("Y")==0 || t_keyNo.compareTo("y")==0){
						m_but[13]=2;
					}else if(t_keyNo.compareTo("T")==0 || t_keyNo.compareTo("t")==0){
						m_but[13]=0;
					}else if(t_keyNo.compareTo("U")==0 || t_keyNo.compareTo("u")==0){
						m_but[14]=2;
					}else if(t_keyNo.compareTo("F")==0 || t_keyNo.compareTo("f")==0){
						m_but[14]=0;
					}else if(t_keyNo.compareTo("I")==0 || t_keyNo.compareTo("i")==0){
						m_but[15]=2;
					}else if(t_keyNo.compareTo("M")==0 || t_keyNo.compareTo("m")==0){
						m_but[15]=0;
					}else if(t_keyNo.compareTo("O")==0 || t_keyNo.compareTo("o")==0){
						m_but[16]=2;
					}else if(t_keyNo.compareTo("G")==0 || t_keyNo.compareTo("g")==0){
						m_but[16]=0;
					}else if(t_keyNo.compareTo("H")==0 || t_keyNo.compareTo("h")==0){
						m_but[10]=2;
					}else if(t_keyNo.compareTo("R")==0 || t_keyNo.compareTo("r")==0){
						m_but[10]=0;
					}else if(t_keyNo.compareTo("J")==0 || t_keyNo.compareTo("j")==0){
						m_but[11]=2;
					}else if(t_keyNo.compareTo("N")==0 || t_keyNo.compareTo("n")==0){
						m_but[11]=0;
					}else if(t_keyNo.compareTo("K")==0 || t_keyNo.compareTo("k")==0){
						m_but[12]=2;
					}else if(t_keyNo.compareTo("P")==0 || t_keyNo.compareTo("p")==0){
						m_but[12]=0;
					}else if(t_keyNo.compareTo("L")==0 || t_keyNo.compareTo("l")==0){
						m_but[17]=2;
					}else if(t_keyNo.compareTo("V")==0 || t_keyNo.compareTo("v")==0){
						m_but[17]=0;
					}
				}
			}while(!(m_a==0));
		}
		// A value of 1 from the on-screen pad lasts only until this point in the next update;
		// iCade's 2 is left alone.
		m_n=0;
		while(m_n<=19){
			if(m_but[m_n]==1){
				m_but[m_n]=0;
			}
			m_n+=1;
		}
		// On-screen controls appear only in modes above 5 and without iCade. The pad position is
		// kept 32 units inside the screen and its size between 8 and 25 tenths.
		if(bb_.g_OnScreenControls==1 && m_GameMode>5){
			if(bb_.g_iCadeControls==0){
				if(m_Set[10]<32){
					m_Set[10]=32;
				}
				if((float)(m_Set[10])>bb_.g_jscrw-32.0f){
					m_Set[10]=(int)(bb_.g_jscrw-32.0f);
				}
				if(m_Set[11]<32){
					m_Set[11]=32;
				}
				if((float)(m_Set[11])>bb_.g_jscrh-32.0f){
					m_Set[11]=(int)(bb_.g_jscrh-32.0f);
				}
				if(m_Set[12]<8){
					m_Set[12]=8;
				}
				if(m_Set[12]>25){
					m_Set[12]=25;
				}
				// Layout 0 has four arrows at 32*scale from the pad centre, and two action buttons
				// mirrored to the other side of the screen.
				if(m_Set[13]==0){
					m_DPadX=m_Set[10];
					m_DPadY=(int)(bb_.g_jscrh-m_Set[11]);
					m_DPadZ=(float)(m_Set[12])/10.0f;
					p_ResetDraw();
					p_SetCol(255.0f,255.0f,255.0f,0.6f);
					p_SetSize(m_DPadZ,-3717.0f);
					if(p_Button(94,(float)(m_DPadX)-32.0f*m_DPadZ,(float)(m_DPadY),4)!=0){
						if(m_Paused==0){
							m_but[3]=1;
						}
					}
					if(p_Button(94,(float)(m_DPadX),(float)(m_DPadY)-32.0f*m_DPadZ,1)!=0){
						if(m_Paused==0){
							m_but[0]=1;
						}
					}
					if(p_Button(94,(float)(m_DPadX),(float)(m_DPadY)+32.0f*m_DPadZ,9)!=0){
						if(m_Paused==0){
							m_but[8]=1;
						}
					}
					if(p_Button(94,(float)(m_DPadX)+32.0f*m_DPadZ,(float)(m_DPadY),6)!=0){
						if(m_Paused==0){
							m_but[5]=1;
						}
					}
					p_DrawImg(94,(float)(m_DPadX),(float)(m_DPadY),5.0f);
					if(m_Paused>0){
						// while paused the pad can be dragged with one finger and resized with two
						p_SetSize(3.0f,-3717.0f);
						if(p_Button0(94,(float)(m_DPadX),(float)(m_DPadY),0)!=0){
							if(m_td[1]==0){
								m_Set[10]=m_tx[0];
								m_Set[11]=(int)(bb_.g_jscrh-m_ty[0]);
							}
						}
						if(m_td[1]==0){
							m_e=0;
							m_f=0;
						}
						// Pinch sizing: m_d is minus the finger gap over 16, so spreading the
						// fingers from 160 to 192 apart moves m_d from -10 to -12 and adds 2 to
						// m_Set[12]. m_e marks that a previous gap m_f exists.
						if(m_td[0]!=0 && m_td[1]!=0){
							m_d=m_tx[0]-m_tx[1];
							if(m_tx[1]<m_tx[0]){
								m_d=m_tx[1]-m_tx[0];
							}
							m_d=m_d/16;
							if(m_e==1){
								m_Set[12]=m_Set[12]-(m_d-m_f);
							}
							m_f=m_d;
							m_e=1;
						}
					}
					p_SetSize(1.5f*m_DPadZ,-3717.0f);
					if(p_Button(94,bb_.g_jscrw-((float)(m_DPadX)-24.0f*m_DPadZ),(float)(m_DPadY)-24.0f*m_DPadZ,0)!=0){
						m_but[10]=1;
					}
					if(p_Button(94,bb_.g_jscrw-((float)(m_DPadX)+24.0f*m_DPadZ),(float)(m_DPadY)+24.0f*m_DPadZ,0)!=0){
						m_but[11]=1;
					}
				}
				// Layout 1 has left and right arrows on both sides of the screen, and diagonal
				// buttons rotated by 45 degrees that press up together with left or with right.
				if(m_Set[13]==1){
					m_DPadX=m_Set[10];
					m_DPadY=(int)(bb_.g_jscrh-m_Set[11]);
					m_DPadZ=(float)(m_Set[12])/10.0f;
					p_ResetDraw();
					p_SetCol(255.0f,255.0f,255.0f,0.6f);
					p_SetSize(m_DPadZ*2.0f,-3717.0f);
					if(p_Button(94,(float)(m_DPadX)-32.0f*m_DPadZ,(float)(m_DPadY),4)!=0){
						if(m_Paused==0){
							m_but[3]=1;
						}
					}
					if(p_Button(94,bb_.g_jscrw-(float)(m_DPadX)-48.0f*m_DPadZ,(float)(m_DPadY),4)!=0){
						if(m_Paused==0){
							m_but[3]=1;
						}
					}
					if(p_Button(94,bb_.g_jscrw-((float)(m_DPadX)-32.0f*m_DPadZ),(float)(m_DPadY),6)!=0){
						if(m_Paused==0){
							m_but[5]=1;
						}
					}
					if(p_Button(94,(float)(m_DPadX)+48.0f*m_DPadZ,(float)(m_DPadY),6)!=0){
						if(m_Paused==0){
							m_but[5]=1;
						}
					}
					p_SetRot(-45.0f);
					if(p_Button(94,(float)(m_DPadX)-32.0f*m_DPadZ,m_DPadY-64,1)!=0){
						if(m_Paused==0){
							m_but[0]=1;
							m_but[3]=1;
						}
					}
					p_SetRot(45.0f);
					if(p_Button(94,bb_.g_jscrw-((float)(m_DPadX)-32.0f*m_DPadZ),m_DPadY-64,1)!=0){
						if(m_Paused==0){
							m_but[0]=1;
							m_but[5]=1;
						}
					}
					p_SetRot(0.0f);
				}
			}
		}
		if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
			p_ResetDraw();
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(255.0f,255.0f,255.0f,0.8f);
			// Tilt is relative to the calibrated level and is smoothed a quarter of the way per
			// update, snapping once within 0.005; the button resets the calibration to the current
			// reading.
			m_J_AX=-(m_J_AX_Level-bb_input.g_AccelX());
			m_J_AY=-(m_J_AY_Level-bb_input.g_AccelY());
			m_J_AXU=m_J_AXU-(m_J_AXU-m_J_AX)/4.0f;
			m_J_AYU=m_J_AYU-(m_J_AYU-m_J_AY)/4.0f;
			if(bb_math.g_Abs2(m_J_AXU-m_J_AX)<0.005f){
				m_J_AXU=m_J_AX;
			}
			if(bb_math.g_Abs2(m_J_AYU-m_J_AY)<0.005f){
				m_J_AYU=m_J_AY;
			}
			if(p_Button(97,24.0f,bb_.g_jscrh-24.0f,7)!=0){
				m_J_AX_Level=bb_input.g_AccelX();
				m_J_AY_Level=bb_input.g_AccelY();
			}
			p_SetCol(100.0f,255.0f,100.0f,0.6f);
			p_SetSize(1.0f,-3717.0f);
			p_Oval(24.0f+m_J_AXU*20.0f,bb_.g_jscrh-24.0f+m_J_AYU*20.0f,4.0f,4.0f);
		}
		if(bb_.g_iCadeControls==1){
			m_J_AX=0.0f;
			m_J_AXU=0.0f;
			m_J_AY=0.0f;
			m_J_AYU=0.0f;
		}
		// Debug readout of render rate and scale, moved up when the tilt indicator occupies the
		// bottom left.
		if(bb_.g_DebugMode==1 && m_GameMode!=5){
			p_ResetDraw();
			if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
				p_Text(16.0f,0.5f*bb_.g_jscrh,String.valueOf(m_fpsra)+":"+String.valueOf(m_scaleX)+","+String.valueOf(m_scaleY),0.0f,0.0f);
			}
			if(bb_.g_AccelerometerControls==0 || bb_.g_iCadeControls==1){
				p_Text(16.0f,bb_.g_jscrh-16.0f,String.valueOf(m_fpsra)+":"+String.valueOf(m_scaleX)+","+String.valueOf(m_scaleY),0.0f,0.0f);
			}
		}
		p_ShowBadges();
		return 0;
	}
}
