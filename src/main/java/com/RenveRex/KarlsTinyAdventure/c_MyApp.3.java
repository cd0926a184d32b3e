package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App{
	int m_GameMode=0;
	float m_J_RetinaD=0.0f;
	int[] m_imgd=new int[300];
	int m_J_Font=0;
	int m_GameType=0,m_MenuIn=0;
	int m_n=0;
	int[] m_Set=new int[25];
	int[] m_High=new int[150];
	int m_g=0;
	int[] m_chan=new int[33];
	int m_y=0,m_x=0;
	int m_Orientation=0;
	int m_sprtup=0;
	float[] m_sprt=new float[37500];
	int m_mdAll=0;
	int[] m_tx=new int[10];
	int[] m_ty=new int[10];
	int m_mdis=0,m_kdis=0;
	int m_CreditsOn=0,m_BadgesOn=0;
	float m_J_Scale_X=0.0f,m_J_Scale_Y=0.0f;
	float m_J_Rot=0.0f;
	float m_J_R=0.0f,m_J_G=0.0f,m_J_B=0.0f,m_J_A=0.0f;
	float m_BarWide=0.0f;
	int m_s=0,m_o=0;
	int m_LChan=0;
	c_Sound[] m_sfx=new c_Sound[100];
	int m_t=0,m_l=0,m_m=0,m_u=0;
	int m_Score=0;
	public final int p_Button(int t_fi,float t_fx,float t_fy,int t_ff){
		p_DrawImg(t_fi,t_fx,t_fy,(float)(t_ff));
		m_o=0;
		m_n=0;
		// any of the ten touch points inside the image's bounds counts as a press
		while(m_n<=9){
			// The bounds are the image's half-width and half-height from m_imgd, scaled by
			// m_J_RetinaD and the draw scale. Edges are exclusive, and nothing counts unless
			// m_mdAll is above 0.
			if(m_tx[m_n]>t_fx-(float)(m_imgd[t_fi*3])*m_J_RetinaD*m_J_Scale_X*0.5f && m_tx[m_n]<t_fx+(float)(m_imgd[t_fi*3])*m_J_RetinaD*m_J_Scale_X*0.5f && m_ty[m_n]>t_fy-(float)(m_imgd[t_fi*3+1])*m_J_RetinaD*m_J_Scale_Y*0.5f && m_ty[m_n]<t_fy+(float)(m_imgd[t_fi*3+1])*m_J_RetinaD*m_J_Scale_Y*0.5f && m_mdAll>0){
				m_o=1;
			}
			m_n=m_n+1;
		}
		return m_o;
	}
	public final int p_PlaySFX(int t_fs,float t_fpitch,float t_fvol,float t_fpan){
		// Effects play only when m_Set[5] is 1 or 2.
		if(m_Set[5]==1 || m_Set[5]==2){
			// Sounds rotate over channels 0 to 23, so the 25th call reuses the first channel and
			// stops whatever it was still playing.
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
	 * Right-aligns t_fn in a field t_fd characters wide by padding with t_ftxt and keeping the
	 * last t_fd characters, so p_rstr(42,11," ") gives nine spaces then "42". A number longer than
	 * t_fd loses its leftmost digits. This also overwrites the shared counter m_n.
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
	public final int p_Text(float t_fx,float t_fy,String t_ftxt,float t_fc,float t_fcy){
		var t_fl=0;
		t_fcy=t_fcy-1.0f;
		// t_fc moves the start back along the rotated baseline by t_fc/2 of the text width: 0
		// starts at t_fx and 1 centres the string. The width counts every character, including
		// both characters of each "\n" pair.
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
				t_fv=-32;
				t_fl=t_fl+1;
				t_fx=t_fsx+(float)Math.sin((-m_J_Rot+180.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y*(float)(t_fl));
				t_fy=t_fsy-(float)Math.cos((-m_J_Rot+180.0f)*bb_std_lang.D2R)*((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y*(float)(t_fl));
			}
			// The character code minus 32 selects the font frame. A space is not drawn but still
			// advances, and codes above 159 advance without drawing.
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
	public final int p_Menu(){
		float t_fx=0.0f,t_fy=0.0f;
		p_CLS2D(0.0f,0.0f,80.0f,1.0f);
		if(m_MenuIn<0){
			// The cast truncates toward zero, so a negative m_MenuIn rises by exactly one per
			// frame: -5 becomes -4.75, which truncates to -4.
			m_MenuIn=(int)((float)(m_MenuIn)+0.25f);
		}
		m_BarWide=140.0f;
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
		// Each handled press sets m_mdis or m_kdis, and every action here first checks that they
		// are 0, so a held press acts only once.
		if(p_Button(97,(float)(m_x),(float)(m_y),m_s)!=0 && m_mdis==0){
			if(bb_.g_HasMusic==1){
				// With music the setting cycles through 0..3; without it, it toggles between 0 and
				// 1. Values 1..3 then draw indicator frames 8..10 beside the button.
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
			p_DrawImg(97,(float)(m_x+20),(float)(m_y),(float)(m_Set[5]+7));
		}
		p_SetCol(255.0f,255.0f,255.0f,0.75f);
		p_SetSize(1.0f,-3717.0f);
		p_SetCol(255.0f,200.0f,100.0f,1.0f);
		p_SetSize(1.5f,-3717.0f);
		// m_High holds ten descending highscores per game type at offsets 0, 10 and 20, so
		// m_GameType must be 1..3.
		m_g=(m_GameType-1)*10;
		m_t=(int)((float)(m_imgd[m_J_Font*3+1])*m_J_Scale_Y);
		m_s=(int)(bb_.g_jscrh-90.0f-bb_.g_jscrh/2.0f);
		// Counts the rows that fit in the lower half minus 90 pixels, clamped to 1..10 because
		// each list holds ten scores. With jscrh 480 and 20-pixel rows, 150/20 gives 7. m_t must
		// not be 0, or the integer division throws.
		m_l=(int)((float)Math.floor((float)(m_s/m_t)));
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
			t_ftxto=t_ftxto+("\\n"+p_rstr(m_High[m_g+m_m],11," "));
			m_m=m_m+1;
		}
		if(m_CreditsOn==0 && m_BadgesOn==0){
			p_Text(20.0f+(bb_.g_jscrw-m_BarWide-(float)(m_MenuIn*4)),60.0f,t_ftxto,0.0f,0.0f);
		}
		p_SetCol(200.0f,255.0f,100.0f,1.0f);
		p_SetSize(1.5f,-3717.0f);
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
		if(p_Button(93,t_fx,t_fy,0)!=0 && m_mdis==0){
			if(m_CreditsOn==0 && m_BadgesOn==0){
				m_mdis=1;
				p_PlaySFX(99,1.0f,1.0f,0.0f);
				m_CreditsOn=1;
			}
		}
		return 0;
	}
	public final int p_GC_PostScore(int t_fn,int t_fs){
		return 0;
	}
	public final int p_GC_Badges(){
		return 0;
	}
	public final int p_LoadMenu(){
		m_g=(m_GameType-1)*10;
		m_u=-1;
		m_n=0;
		while(m_n<=9){
			// Only a strictly higher score takes a place, so a tie goes below the existing entry.
			if(m_Score>m_High[m_g+m_n] && m_u==-1){
				m_u=m_n;
			}
			m_n=m_n+1;
		}
		if(m_u>-1){
			// Shifting from the bottom up drops the tenth score and frees slot m_u without
			// overwriting anything still needed.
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
		// Recent scores always shift down, and the newest goes first.
		while(m_n>=1){
			m_High[m_g+m_n]=m_High[m_g+(m_n-1)];
			m_n=m_n-1;
		}
		m_High[m_g]=m_Score;
		p_Save();
		return 0;
	}
	public final int p_Oval(float t_fx,float t_fy,float t_fw,float t_fh){
		// Each record is 15 floats tagged -3716. 37485 is the last start index that still fits a
		// whole record in 37500, so past 2500 records further shapes are dropped.
		if(m_sprtup<37485){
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
}
