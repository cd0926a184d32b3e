package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App{
	int m_GameMode=0;
	int m_GameType=0;
	int m_n=0;
	int m_DataGrab=0;
	int m_DataGrabImg=0;
	int m_r=0;
	int m_mx=0;
	int m_my=0;
	int m_mdAll2=0;
	int m_mdis=0;
	int m_u=0;
	int m_wr=0;
	int m_LevInk=0;
	int m_LevelLoading=0;
	int m_Level=0;
	int m_BadInk=0;
	int m_LevImg=0;
	int m_LevFloor=0;
	int m_LevKey=0;
	float[] m_Part=new float[2048];
	int m_LevDoor=0;
	int m_GameStage=0;
	int m_LevKill=0;
	String m_LevName="";
	int m_Air=0;
	int m_AirMax=0;

	public final int p_WaitStart(int t_fn){
		// Draw start screen
		p_CLS2D((float)(40),(float)(40),(float)(80),1.0f);
		m_u=(int)(bb_.g_jscrw);
		// The smaller screen side sets the radius, so the circles fit either orientation.
		if(bb_.g_jscrh<bb_.g_jscrw){
			m_u=(int)(bb_.g_jscrh);
		}
		// Each call turns the trail by 16 degrees.
		m_wr+=16;
		if(t_fn==1){
			// The alpha rises along the trail, so the leading dot is opaque. This trail is drawn
			// before the disc and sits 180 degrees from the one drawn after it.
			for(m_n=0;m_n<=10;m_n+=1){
				p_SetCol(250.0f,250.0f,250.0f,(float)(m_n)/10.0f);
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
		// Only clicks in the middle half of the screen start the game.
		if(t_fn==0 && m_mdAll2>0 && m_mx>bb_.g_jscrw*0.25f && m_my>bb_.g_jscrh*0.25f && m_mx<bb_.g_jscrw*0.75f && m_my<bb_.g_jscrh*0.75f){
			// Click inside the centre area starts the game
			m_mdis=1;
			m_GameMode=1;
			p_Reload();
			bb_app.g_SetUpdateRate(60);
		}
		return 0;
	}
	public final int p_Ink(int t_fn,float t_fbright,int t_DefDo){
		// Ink & data helpers
		float t_r=.0f;
		float t_g=.0f;
		float t_b=.0f;
		int t_ink=t_fn;
		if(t_ink==1){
			// Level ink
			t_r=255.0f;
			t_g=80.0f;
			t_b=80.0f;
		}else if(t_ink==2){
			t_r=255.0f;
			t_g=175.0f;
			t_b=80.0f;
		}else if(t_ink==3){
			t_r=255.0f;
			t_g=255.0f;
			t_b=80.0f;
		}else if(t_ink==4){
			t_r=80.0f;
			t_g=255.0f;
			t_b=80.0f;
		}else if(t_ink==5){
			t_r=80.0f;
			t_g=255.0f;
			t_b=255.0f;
		}else if(t_ink==6){
			t_r=120.0f;
			t_g=120.0f;
			t_b=255.0f;
		}else if(t_ink==7){
			t_r=255.0f;
			t_g=80.0f;
			t_b=255.0f;
		}else if(t_ink==8){
			t_r=255.0f;
			t_g=255.0f;
			t_b=255.0f;
		}else{
			t_r=100.0f;
			t_g=100.0f;
			t_b=100.0f;
		}
		// Brightness above 1 can push channels past 255, so they are clamped, e.g. ink 2 at 1.5
		// gives 255,255,120.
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
	public final int p_Rand(float t_fa,float t_fb){
		// Flooring a value from fa up to fb+0.99 makes both ends possible, e.g. p_Rand(1,7) gives
		// 1 to 7.
		return (int)((float)(Math.floor(bb_random.g_Rnd2(t_fa,0.99f+t_fb))));
	}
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
		for(int t_fn=1;t_fn<=t_fm;t_fn=t_fn+1){
			t_o=-1;
			for(int t_n2=1;t_n2<=200;t_n2=t_n2+1){
				// A slot is free when its first float is 0, so a particle spawned with t_fi=0
				// stays free. The scan keeps the last free slot found, so slots fill from 2000
				// downward. Slot 0 is never used, and 2000+9 stays inside the 2048 floats.
				if(m_Part[t_n2*10]==0.0f){
					t_o=t_n2*10;
				}
			}
			// When all 200 slots are taken, the particle is dropped.
			if(t_o>-1){
				m_Part[t_o]=(float)(t_fi);
				m_Part[t_o+1]=t_fx;
				m_Part[t_o+2]=t_fy;
				m_Part[t_o+3]=bb_random.g_Rnd2(-3.0f,3.0f);
				m_Part[t_o+4]=bb_random.g_Rnd2(-3.0f,3.0f);
				m_Part[t_o+6]=1.0f;
			}
		}
		return 0;
	}
	public final int p_isSolid(int t_fn,int t_fp){
		int t_fo=0;
		if(t_fn==3){
			t_fo=1;
		}
		return t_fo;
	}
	public final int p_GetData(int t_fimg,int t_fframe){
		// This only records the image and frame; nothing is read here.
		m_DataGrab=t_fframe;
		m_DataGrabImg=t_fimg;
		return 0;
	}
	public final int p_GetLevel(int t_fn){
		int t_n=t_fn+m_GameType*3717;
		bb_random.g_Seed=bb_app.g_Millisecs();
		for(m_n=1;m_n<=10;m_n+=1){
			m_r=p_Rand(1.0f,10.0f);
		}
		// Seed from the level number so each level is generated the same way every time
		bb_random.g_Seed=t_n;
		for(m_n=1;m_n<=10;m_n+=1){
			m_r=p_Rand(1.0f,10.0f);
		}
		m_LevInk=p_Rand(1.0f,7.0f);
		m_LevFloor=p_Rand(0.0f,47.0f);
		// Floor values 2 and 45 are mapped to 1.
		if(m_LevFloor==2 || m_LevFloor==45){
			m_LevFloor=1;
		}
		m_LevKey=p_Rand(0.0f,2.0f);
		m_LevKill=p_Rand(0.0f,2.0f);
		m_LevDoor=p_Rand(0.0f,7.0f);
		m_LevImg=p_Rand(1.0f,bb_.g_MaxLevs);
		if(m_GameType==2){
			// In this game type the image follows the level number rather than the seeded draw.
			m_LevImg=m_Level;
		}
		m_LevName="This is Something...";
		if(m_GameType==1){
			// Levels
			m_LevName="Endless Nights";
			// Multiples of 15 give index 0 and fall through to the last name.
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
			// Multiples of 14 give index 0 and fall through to the last name.
			int t_survivorIndex=m_Level%14;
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
			// Levels above 17 keep the default name.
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
		// For example, level 3 becomes "(3) ...".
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
		m_BadInk=p_Rand(1.0f,7.0f);
		// Set after the clamp, so the maximum matches the starting air.
		m_AirMax=m_Air;
		return 0;
	}
	public final String p_GetTune(int t_fn){
		// A negative t_fn gives a negative remainder in Java, which returns "".
		int t_tune=t_fn%5;
		return t_tune==1 ? "Retro/Manic Miner" : t_tune==2 ? "Sheep Goes Left/Tune_11" : t_tune==3 ? "Retro/MarioEsque" : t_tune==4 ? "Sheep Goes Left/Tune_12" : t_tune==0 ? "Sheep Goes Left/Tune_6" : "";
	}
}
