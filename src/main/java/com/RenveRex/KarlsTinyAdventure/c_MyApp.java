package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App{
	public final c_MyApp m_MyApp_new(){
		super.m_App_new();
		return this;
	}
	int m_GameMode = 0;
	int m_J_WW = 0;
	int m_J_WH = 0;
	c_JMPlayer m_MusicPlayer = (new c_JMPlayer()).m_JMPlayer_new();
	float m_J_AX_Level = .0f;
	float m_J_AY_Level = .0f;
	float m_J_CLS_R = .0f;
	float m_J_CLS_G = .0f;
	float m_J_CLS_B = .0f;
	float m_J_CLS_A = .0f;
	int m_J_Retina = 0;
	float m_J_RetinaD = .0f;
	c_Image m_img[] = new c_Image[100];
	int m_imgd[] = new int[300];
	int m_J_Font = 0;
	int m_J_Loader = 0;
	int m_GameType = 0;
	int m_MenuIn = 0;
	int m_ToSprites = 0;
	int m_Paused = 0;
	int m_PausedMove = 0;
	int m_PausedIn = 0;
	int m_n = 0;
	int m_BadgeGet[] = new int[15];
	int m_BadgeTick[] = new int[15];
	boolean m_Badge[] = new boolean[256];
	int m_but[] = new int[20];
	int m_Set[] = new int[25];
	int m_High[] = new int[150];
	int m_c = 0;
	int m_v = 0;
	int m_w = 0;
	int m_b = 0;
	int m_g = 0;
	int m_h = 0;
	int m_chan[] = new int[33];
	int m_wlb = 0;
	int m_y = 0;
	int m_x = 0;
	int m_WordBank[] = new int[5];
	int m_wlbyte = 0;
	int m_DataGrab = 0;
	int m_DataGrabImg = 0;
	int m_r = 0;
	int m_DataBuffer[] = new int[16384];
	int m_lmsr = 0;
	int m_fpsr = 0;
	int m_fpsra = 0;
	float m_scaleX = .0f;
	float m_scaleY = .0f;
	int m_Orientation = 0;
	int m_sprtup = 0;
	float m_sprt[] = new float[37500];
	int m_a = 0;
	int m_lmsu = 0;
	int m_fpsu = 0;
	int m_fpsua = 0;
	int m_mx = 0;
	int m_mwx = 0;
	int m_my = 0;
	int m_mwy = 0;
	int m_md = 0;
	int m_mdAll = 0;
	int m_mdAll2 = 0;
	int m_td[] = new int[10];
	int m_tx[] = new int[10];
	int m_ty[] = new int[10];
	int m_mdis = 0;
	int m_mdel = 0;
	int m_kdis = 0;
	int m_CreditsOn = 0;
	int m_BadgesOn = 0;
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
	int m_LChan = 0;
	c_Sound m_sfx[] = new c_Sound[100];
	float m_BadgesScr = .0f;
	float m_BadgesAimScr = .0f;
	int m_t = 0;
	int m_l = 0;
	int m_m = 0;
	int m_u = 0;
	int m_Score = 0;
	int m_wr = 0;
	int m_LevInk = 0;
	int m_LevelLoading = 0;
	int m_px = 0;
	int m_gh = 0;
	int m_py = 0;
	int m_pd = 0;
	float m_pox = .0f;
	float m_poy = .0f;
	int m_panim = 0;
	int m_pjump = 0;
	float m_pfall = .0f;
	int m_Level = 0;
	int m_gw = 0;
	int m_ID = 0;
	int m_ID2 = 0;
	int m_Grid[] = new int[40960];
	int m_BadInk = 0;
	int m_LevImg = 0;
	int m_EndofGame = 0;
	float m_pdx = .0f;
	float m_pdy = .0f;
	int m_cx = 0;
	int m_cy = 0;
	int m_d = 0;
	int m_k = 0;
	int m_LevFloor = 0;
	int m_LevKey = 0;
	float m_Part[] = new float[2048];
	int m_LevDoor = 0;
	int m_GameStage = 0;
	int m_LevKill = 0;
	int m_f = 0;
	int m_e = 0;
	int m_pshow = 0;
	float m_pFell = .0f;
	int m_pFloor = 0;
	float m_FallHeight = 6.5f;
	float m_pFellDid = .0f;
	int m_Died = 0;
	String m_LevName = "";
	int m_Air = 0;
	int m_AirMax = 0;
	int m_ShowScore = 0;
	int m_Lives = 0;
	String m_TuneName = "";
	int m_Dancer = 0;
	int m_Dance = 0;
	int m_PausedMenu = 0;
	int m_Ending = 0;
	int m_CreditsIn = 0;
	int m_credx = 0;
	int m_credy = 0;
	int m_p = 0;
	int m_q = 0;
	int m_z = 0;
	float m_credscrA = .0f;
	int m_credscrB = 0;
	int m_wlx = 0;
	int m_wly = 0;
	int m_DPadX = 0;
	int m_DPadY = 0;
	float m_DPadZ = .0f;
	float m_J_AX = .0f;
	float m_J_AY = .0f;
	float m_J_AXU = .0f;
	float m_J_AYU = .0f;
	public final int p_LoadImg(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		if(m_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(m_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		m_img[t_fi]=null;
		// Frame sizes are given at base resolution and scaled by the same factor that picked the
		// file suffix, so a 256x256 image loads as 512x512 when the factor is 2.
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,m_J_Retina*t_width,m_J_Retina*t_height,t_frames,t_flags);
		// Three ints per slot (width, height, frame count), so m_imgd must hold three times as
		// many entries as m_img.
		m_imgd[t_fi*3]=m_J_Retina*t_width;
		m_imgd[t_fi*3+1]=m_J_Retina*t_height;
		m_imgd[t_fi*3+2]=t_frames;
		return 0;
	}
	public final int p_LoadFont(int t_fi,String t_file,int t_fw,int t_fh){
		if(m_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(m_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		// Glyph cells are always 16x16 at base size with 128 frames; t_fw and t_fh are stored
		// unscaled as the spacing values.
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,m_J_Retina*16,m_J_Retina*16,128,1);
		m_imgd[t_fi*3]=t_fw;
		m_imgd[t_fi*3+1]=t_fh;
		m_imgd[t_fi*3+2]=128;
		m_J_Font=t_fi;
		return 0;
	}
	public final int p_Reload(){
		m_J_CLS_R=.0f;
		m_J_CLS_G=.0f;
		m_J_CLS_B=.0f;
		m_J_CLS_A=1.0f;
		m_J_Retina=1;
		m_J_RetinaD=1.0f;
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			m_J_Retina=2;
			m_J_RetinaD=.5f;
		}
		// This runs after the 630 check and overrides it, so the factor ends as 1, 2 or 4, with
		// m_J_RetinaD always its reciprocal.
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			m_J_Retina=4;
			m_J_RetinaD=.25f;
		}
		p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
		p_LoadFont(90,"fonts/editundo",7,10);
		m_J_Loader=1;
		return 0;
	}
	public final int p_Load(){
		String t_stuff = bb_app.g_LoadState();
		int t_checksum = 0;
		String[] t_bit = bb_std_lang.split(t_stuff,"|");
		m_c = 0;
		if(bb_.g_DebugMode==1){
			bb_std_lang.debugLog(t_stuff);
		}
		if(t_bit.length>24){
			m_n = 0;
			do{
				m_Set[m_n] = Integer.parseInt(t_bit[m_n].trim());
				// Index 0 is weighted by zero, so Set[0] never affects the checksum.
				t_checksum += m_Set[m_n] * m_n;
				m_n++;
			}while(!(m_n>24));
			// The cursor m_c moves past each block plus its checksum word; later blocks are read
			// from wherever it stops.
			m_c = m_c + 25;
			m_v = Integer.parseInt(t_bit[m_c].trim());
			m_c++;
			if(t_checksum==m_v){
				bb_std_lang.debugLog("Settings Loaded");
			}
			if(t_checksum!=m_v){
				bb_std_lang.debugLog("Settings Checksum Invalid");
				m_n = 0;
				do{
					m_Set[m_n]=0;
					m_n++;
				}while(!(m_n>24));
				// Restores the same defaults p_OnCreate sets before loading.
				m_Set[5]=1;
			}
			m_v = 0;
		}
		int t_1;
		// Set[10] and Set[11] are raised to at least 64; Set[12] below 8 becomes 10, not 8.
		if(m_Set[10]<64){
			t_1=64;
		}else{
			t_1=m_Set[10];
		}
		m_Set[10]=t_1;
		int t_12;
		if(m_Set[11]<64){
			t_12=64;
		}else{
			t_12=m_Set[11];
		}
		m_Set[11]=t_12;
		int t_13;
		if(m_Set[12]<8){
			t_13=10;
		}else{
			t_13=m_Set[12];
		}
		m_Set[12]=t_13;
		// The length test guarantees the checksum word at m_c+8 exists before parsing.
		if(t_bit.length>m_c+8){
			t_checksum = 0;
			m_w = 0;
			do{
				// Each word holds 32 badge flags, one per bit.
				m_v = Integer.parseInt(t_bit[m_c+m_w].trim());
				m_b = 0;
				do{
					// Shift binds tighter than the mask, so this tests bit m_b of the word.
					m_Badge[m_b+m_w*32]=(m_v>>m_b&1)!=0;
					m_b++;
				}while(!(m_b>31));
				// The badge checksum is the plain sum of the eight words.
				t_checksum += m_v;
				m_w++;
			}while(!(m_w>7));
			m_c = m_c + 8;
			m_v = Integer.parseInt(t_bit[m_c].trim());
			m_c++;
			if(t_checksum==m_v){
				bb_std_lang.debugLog("Badges Loaded");
			}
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
			if(t_bit.length>m_c+20){
				t_checksum = 0;
				m_h = 0;
				do{
					// Values alternate in pairs: the first of each pair goes to slots 0-29 (ten
					// per table), the second to the same slot plus 30.
					m_High[m_g*10+m_h]=Integer.parseInt(t_bit[m_c+m_h*2].trim());
					// Weights differ per position and table; for table 0, entry 0, the sum gains
					// first*4 + second*3.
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
	@Override
	public final int p_OnCreate(){
		bb_.g_overscan=32.0f;
		m_GameMode=1;
		bb_app.g_SetUpdateRate(60);
		m_J_WW=bb_graphics.g_DeviceWidth();
		m_J_WH=bb_graphics.g_DeviceHeight();
		if(bb_.g_HasMusic==1){
			// Music is only initialised when bb_.g_HasMusic is 1.
			m_MusicPlayer.p_JM_Init(32,4,3,3,4);
		}
		m_J_AX_Level=.0f;
		m_J_AY_Level=.0f;
		// Resolution and font must be set before saved state is loaded.
		p_Reload();
		m_GameType=2;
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
		m_Set[5]=1;
		m_n=0;
		do{
			m_High[m_n]=0;
			m_n++;
		}while(!(m_n>30));
		// Defaults are filled first so any block missing from the saved string keeps them.
		p_Load();
		m_n=0;
		do{
			// Each channel starts mapped to itself.
			m_chan[m_n]=m_n;
			m_n++;
		}while(!(m_n>32));
		return 0;
	}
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
		// Reads 64 rows of 64 pixels, giving 32 words per row.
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
				m_v=(t_ba&255)>>0;
				// Dividing by 8 keeps the top 5 bits of each 8-bit channel; six channels fill bits
				// 0-29, so a channel byte of 248 becomes 31.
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
				// m_wlbyte is not reset here, so successive calls keep appending.
				m_wlbyte++;
				m_x++;
			}while(!(m_x>31));
			m_y++;
		}while(!(m_y>63));
		bb_graphics.g_Cls(.0f,.0f,.0f);
		return 0;
	}
	public final int p_GrabImageData(int t_fimg,int t_fframe){
		bb_std_lang.debugLog("Loading Image Data "+String.valueOf(t_fimg)+":"+String.valueOf(t_fframe));
		bb_graphics.g_Cls(1.0f,.0f,.0f);
		bb_graphics.g_SetAlpha(1.0f);
		bb_graphics.g_SetColor(1.0f,.0f,.0f);
		bb_graphics.g_DrawRect(.0f,.0f,64.0f,64.0f);
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		// Frames are passed 1-based and drawn 0-based.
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
				t_a=t_PixelArray[t_y*64+t_x];
				m_r=(t_a&16711680)>>16;
				m_r=m_r/8;
				m_g=(t_a&65280)>>8;
				m_g=m_g/8;
				m_b=t_a&255;
				m_b=m_b/8;
				// Four slots per pixel; only the first three are written, and m_r, m_g and m_b are
				// the shared fields that p_Load also uses as counters.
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
}
