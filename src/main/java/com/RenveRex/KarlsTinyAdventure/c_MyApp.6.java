package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App{
	int m_GameMode=0;
	c_JMPlayer m_MusicPlayer=new c_JMPlayer().m_JMPlayer_new();
	int m_GameType=0;
	int m_MenuIn=0;
	int m_Paused=0;//0 1
	int m_PausedMove=0;//0 1 -1
	int m_PausedIn=0;
	int m_n=0;
	//Settings: [5] music mode, [13] on-screen controls layout
	int m_Set[]=new int[25];
	int m_High[]=new int[150];
	int m_y=0;
	int m_x=0;
	
	int m_Orientation=0;
	int m_mdAll=0;
	//Touch points, indexed from 0 to 9
	int m_td[]=new int[10];
	int m_tx[]=new int[10];
	int m_ty[]=new int[10];
	int m_mdis=0;
	int m_kdis=0;
	int m_s=0;
	int m_m=0;
	int m_Score=0;


	
	public final int p_MouseIn_Centered(float t_fx,float t_fy,float t_fw,float t_fh){//Centre X, centre Y, W, H
		int t_fo=0;
		for(m_n=0;m_n<=9;m_n=m_n+1){
			// The bounds are strict, and any of the ten touch points counts. This loop overwrites
			// the shared m_n, leaving it at 10.
			if(m_td[m_n]!=0 && m_tx[m_n]>t_fx-t_fw*0.5f && m_ty[m_n]>t_fy-t_fh*0.5f && m_tx[m_n]<t_fw*0.5f+t_fx && m_ty[m_n]<t_fh*0.5f+t_fy){t_fo=1;}
		}
		return t_fo;
	}
	public final int p_PauseMenu(){//Pause
		p_ResetDraw();
		// Alpha grows with the slide. At half screen height it is 0.5/0.8 = 0.625.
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
		// m_Paused stays 1 while the panel slides out. It is cleared only once m_PausedIn drops
		// below -32.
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
		
		// With music available the setting cycles 0..3. Without it, it toggles 0/1, and anything
		// outside that range resets to 0.
		if(p_Button(97,m_x,m_y,m_s)!=0&& m_mdis==0){if(bb_.g_HasMusic==1){m_Set[5]=(m_Set[5]+1)%4;}
			if(bb_.g_HasMusic==0){m_Set[5]=1-m_Set[5];if(m_Set[5]<0||m_Set[5]>1){m_Set[5]=0;}}
			m_mdis=1;p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		
		if(m_Set[5]>0&&m_Set[5]<4&&bb_.g_HasMusic==1){
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(180.0f,255.0f,255.0f,1.0f);
			// Only settings 1..3 draw an icon, using frames 8..10.
			p_DrawImg(97,m_x+20,m_y,m_Set[5]+7);
		}
		if(m_PausedMenu==1){p_SetSize(2.5f,-3717.0f);p_SetCol(255.0f,255.0f,100.0f,1.0f);p_DrawImg(97,m_x,m_y,6.0f);
			if(p_PlayKey(10,1,0)!=0&& m_kdis==0){m_Set[5]=(m_Set[5]+1)%4;m_kdis=1;p_PlaySFX(98,1.0f,0.5f,0.0f);}
			if((p_PlayKey(3,1,0)!=0||p_PlayKey(8,1,0)!=0)&&m_kdis==0){m_PausedMenu=0;m_kdis=1;p_PlaySFX(98,0.8f,0.5f,0.0f);}
		}
		

		
		
		if((p_PlayKey(99,1,0)!=0||p_PlayKey(13,1,0)!=0)&& m_kdis==0){
			m_kdis=1;m_Paused=1;m_PausedMove=-1;p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		
		//Misc pause options
		p_ResetDraw();
		p_SetSize(2.0f,-3717.0f);
		if(bb_.g_OnScreenControls==1){p_Text(bb_.g_jscrw/2.0f,100.0f," >Switch Controls<",1.0f,1.0f);
			// m_mdAll>0 requires a touch to be down, and m_mdis stops a held touch from toggling
			// the layout every frame.
			if(p_MouseIn_Centered(bb_.g_jscrw/2.0f,100.0f,128.0f,16.0f)!=0 && m_mdis==0 && m_mdAll>0){m_mdis=1;m_Set[13]=1-m_Set[13];}
		}
		
		return 0;
	}
	public final int p_InGame(){
		p_ResetDraw();
		m_MenuIn=-32;
		// Setting m_kdis before p_PauseMenu runs stops the same key press from also closing the
		// menu through its own 99/13 check.
		if((p_PlayKey(99,1,0)!=0||p_PlayKey(13,1,0)!=0)&& m_Paused==0 && m_kdis==0){m_kdis=1;m_Paused=1;m_PausedMove=1;m_PausedMenu=0;p_PlaySFX(98,1.0f,0.5f,0.0f);}
		
		if(p_Button(97,16.0f,16.0f,0)!=0&& m_mdis==0 && m_Paused==0){m_Paused=1;m_PausedMove=1;m_mdis=1;m_PausedMenu=0;p_PlaySFX(98,1.0f,0.5f,0.0f);}
		if(m_Paused==1){
			p_PauseMenu();
		}
		return 0;
	}
	int m_LevInk=0;
	int m_gh=0;
		float m_pfall=0.0f;
		int m_Level=0;
	int m_gw=0;
	int m_EndofGame=0;
		float m_pFell=0.0f;
	int m_Lives=0;
	
	public final int p_LoadGame(){//"Create a new game"
		m_Score=0;
		m_EndofGame=0;
		m_Ending=0;
		
		m_GameMode=10;
		// m_Level still holds the previous game's value here, because it is set to 1 only further
		// down.
		m_TuneName=p_GetTune(m_Level+m_GameType*3717);
		m_MusicPlayer.p_JM_StartTune(m_TuneName,m_Level+m_GameType*3717,(m_Level%3)*5+95);
		
		m_gw=31;
		m_gh=23;
		
		m_LevInk=1;						
		m_pFell=0.0f;m_pfall=0.0f;
		
		
		m_Lives=3;
		// Game type 3 starts with no spare lives.
		if(m_GameType==3){m_Lives=0;}
		
		m_Level=1;
		p_GetLevel(1);
		
		return 0;
	}
		String m_TuneName="";
	int m_PausedMenu=0;
	int m_Ending=0;
	//Top 10
	public final String p_MyNth(){
		String t_fout="";
		m_n=0;
		for(m_m=0;m_m<=9;m_m=m_m+1){
			// Scores for game type 1 use slots 0..9, type 2 uses 10..19, and so on. The first slot
			// the score ties or beats gives the rank, so m_n stays 0 when the score is below all
			// ten.
			if(m_Score>=m_High[(m_GameType-1)*10+m_m]&& m_n==0){m_n=m_m+1;
			}
		}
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
		
		if(m_Ending>0){
			// The fade reaches its 0.7 cap at m_Ending 28.
			float t_floaty=m_Ending/40.0f;if(t_floaty>0.7f){t_floaty=0.7f;}
			p_SetCol(0.0f,0.0f,0.0f,t_floaty);p_Rect(-1.0f,-1.0f,bb_.g_jscrw+2.0f,bb_.g_jscrh+2.0f);
			// The text slides 12 pixels per frame and stops at 45% of the screen height.
			m_y=m_Ending*12;if(m_y>bb_.g_jscrh*0.45f){m_y=(int)(bb_.g_jscrh*0.45f);}
			
			
			p_ResetDraw();
			p_SetCol(255.0f,255.0f,0.0f,0.5f);p_Rect(-1.0f,bb_.g_jscrh*0.45f-8.0f,m_y*2,16.0f);
			p_SetCol(255.0f,128.0f,0.0f,0.5f);p_Rect(bb_.g_jscrw-m_y*2,bb_.g_jscrh*0.55f-8.0f,m_y*2+1,16.0f);
			p_ResetDraw();
			p_SetSize(4.0f,-3717.0f);
			p_SetCol(255.0f,180.0f,180.0f,1.0f);
			
			if(m_Level>bb_.g_MaxLevs && m_GameType==2){p_Text(0.35f*bb_.g_jscrw,m_y,"WELL",1.0f,1.0f);
				p_Text(0.65f*bb_.g_jscrw,bb_.g_jscrh-m_y,"DONE",1.0f,1.0f);
			}else{
				p_Text(0.35f*bb_.g_jscrw,m_y,"GAME",1.0f,1.0f);
				p_Text(0.65f*bb_.g_jscrw,bb_.g_jscrh-m_y,"OVER",1.0f,1.0f);
			}
			
			// This call is made for its effect of setting m_n. The call below only builds the
			// text.
			p_MyNth();
			if(m_n>0){
				p_SetSize(1.0f,-3717.0f);p_SetCol(0.0f,125.0f,255.0f,0.5f);
				p_Rect(bb_.g_jscrw*0.35f,bb_.g_jscrh-m_y/1.5f-16.0f,bb_.g_jscrw*0.3f,32.0f);
				p_SetSize(2.0f,-3717.0f);p_SetCol(100.0f,255.0f,100.0f,1.0f);
				p_Text(bb_.g_jscrw*0.5f,bb_.g_jscrh-m_y/1.5f,"New Highscore\\n           "+p_MyNth(),0.5f,2.0f);
			}
		}
		
		if(m_GameMode==10){
			m_Ending=m_Ending+1;
			// After 90 frames the game switches to mode 2. Restarting at 75 means the fade-down
			// below takes about 38 frames at 2 per frame.
			if(m_Ending==90){m_GameMode=2;
				m_Ending=75;m_MusicPlayer.p_JM_Stop(1);
				if(bb_.g_HasMusic==1){m_MusicPlayer.p_JM_Stop(1);}
			}
			
		}
		if(m_GameMode<10){m_Ending=m_Ending-2;if(m_Ending<0){m_Ending=0;}//FADEDOWN 
		
		}
		
		return 0;}





}
