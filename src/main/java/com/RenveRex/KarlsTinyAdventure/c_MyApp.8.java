package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App {
	int m_GameMode;
	c_JMPlayer m_MusicPlayer;
	float m_J_AX_Level;
	float m_J_AY_Level;
	float m_J_Scale_X;
	float m_J_Scale_Y;
	float m_J_Rot;
	int m_J_Loader;
	int m_Paused;
	int m_BadgeGet[];
	int m_BadgeTick[];
	int m_but[];
	int m_mwx;
	int m_mwy;
	int m_md;
	int m_mdAll;
	int m_mdAll2;
	int m_td[];
	int m_tx[];
	int m_ty[];
	int m_mdis;
	int m_mdel;
	int m_kdis;
	int m_CreditsOn;
	int m_CreditsIn;
	int m_BadgesOn;
	int m_EndofGame;
	int m_DPadX;
	int m_DPadY;
	float m_DPadZ;
	int m_Set[];
	float m_J_AX;
	float m_J_AY;
	float m_J_AXU;
	float m_J_AYU;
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
	public final int p_Button0(int fi,float fx,float fy,int ff) {
		p_DrawImg(fi,fx,fy,(float)(ff));
		// Tests only touch slot 0 and overwrites the shared m_n.
		m_n=0;
		// hit test against the first touch, using the image's stored width and height
		if(m_tx[m_n]>fx-m_imgd[fi*3]*m_J_RetinaD*m_J_Scale_X*.5f && m_tx[m_n]<m_imgd[fi*3]*m_J_RetinaD*m_J_Scale_X*.5f+fx && m_ty[m_n]>fy-m_imgd[fi*3+1]*m_J_RetinaD*m_J_Scale_Y*.5f && m_ty[m_n]<m_imgd[fi*3+1]*m_J_RetinaD*m_J_Scale_Y*.5f+fy && m_mdAll>0){
			return 1;
		}else{
			return 0;
		}
	}
	public final int p_SetRot(float ff) {
		// Stores the angle negated.
		m_J_Rot=-ff;
		return 0;
	}
	public final int p_ShowBadges() {
		p_ResetDraw();
		m_w=160;
		m_b=0;
		// Only slots 0 to 12 are shown, stacked up from the bottom 34 px apart.
		while(m_b<=12) {
			if(m_BadgeTick[m_b]>0){
				m_BadgeTick[m_b]+=1;
				// slide the badge panel in from the left, then back out
				m_x=-m_w+m_BadgeTick[m_b]*16;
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
	@Override
	public final int p_OnUpdate() {
		// Skipped when no time has passed, which avoids division by zero. A 16 ms frame gives
		// 1000/16 = 62 fps, and the average weights the old value 9 to 1.
		if((bb_app.g_Millisecs()-m_lmsu)>0){
			m_fpsu=1000/(bb_app.g_Millisecs()-m_lmsu);
		}
		m_fpsua=(m_fpsua*9+m_fpsu)/10;
		m_lmsu=bb_app.g_Millisecs();
		if(bb_.g_HasMusic==1){
			m_MusicPlayer.p_JM_Alive_U(m_Paused,m_Set[5]==1 || m_Set[5]==3?1:0);
		}
		m_mwx=m_mx;
		m_mwy=m_my;
		m_mx=(int)((bb_input.g_MouseX()-(float)(bb_.g_overscan))/m_scaleX);
		m_my=(int)((bb_input.g_MouseY()-(float)(bb_.g_overscan))/m_scaleY);
		// On a fresh press the previous position is set to the current one, so a drag starts with
		// zero movement.
		if(m_md==0 && bb_input.g_MouseDown(0)!=0){
			m_mwx=m_mx;
			m_mwy=m_my;
		}
		m_mdAll=(int)(bb_input.g_MouseDown(0));
		m_mdAll2=(int)(bb_input.g_MouseHit(0));
		m_n=0;
		// All ten touch slots are reset each frame to an off-screen coordinate, so a lifted finger
		// can never pass a hit test. Any live touch counts as the mouse being down.
		while(m_n<=9){
			m_td[m_n]=0;
			m_tx[m_n]=-3717;
			m_ty[m_n]=-3717;
			if(bb_input.g_TouchDown(m_n)!=0){
				m_td[m_n]=1;
				m_tx[m_n]=(int)((bb_input.g_TouchX(m_n)-(float)(bb_.g_overscan))/m_scaleX);
				m_ty[m_n]=(int)((bb_input.g_TouchY(m_n)-(float)(bb_.g_overscan))/m_scaleY);
				m_mdAll=1;
			}
			m_n+=1;
		}
		m_md=(int)(bb_input.g_MouseDown(0));
		if(m_mdAll==0){
			m_mdis=0;
		}
		if(m_mdel>0){
			m_mdel-=1;
		}
		// The key lock clears only once none of these keys is held, so one press cannot act again
		// on later frames.
		if(p_PlayKey(0,1,0)==0 && p_PlayKey(3,1,0)==0 && p_PlayKey(5,1,0)==0 && p_PlayKey(8,1,0)==0 && p_PlayKey(10,1,0)==0 && p_PlayKey(11,1,0)==0 && p_PlayKey(12,1,0)==0 && p_PlayKey(13,1,0)==0 && p_PlayKey(14,1,0)==0 && p_PlayKey(15,1,0)==0 && p_PlayKey(16,1,0)==0 && p_PlayKey(17,1,0)==0 && p_PlayKey(99,1,0)==0){
			m_kdis=0;
		}
		if(m_kdis==0 && m_mdis==0){
			if(p_PlayKey(99,1,0)!=0 || p_PlayKey(13,1,0)!=0){
				if(m_GameMode==1 && (m_CreditsOn==1 || m_BadgesOn==1)){
					m_CreditsOn=0;
					m_BadgesOn=0;
					// Locks keys and mouse so the same press that closed the box is not also
					// handled by the menu.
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
				// The menu loads only once, on the same frame it switches to mode 1.
				m_GameMode=1;
			}else if(m_GameMode==5){
				p_WaitStart(0);
			}else if(m_GameMode==10){
				p_Game();
				p_InGame();
			}else if(m_GameMode==11){
				p_LoadGame();
			}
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
		// Runs before the on-screen controls below set their one-frame value of 1, so those 1s
		// survive into the next frame's p_Game and are cleared after it. iCade presses hold 2
		// until their release character arrives.
		m_n=0;
		while(m_n<=19){
			if(m_but[m_n]==1){
				m_but[m_n]=0;
			}
			m_n+=1;
		}
		if(bb_.g_OnScreenControls==1 && m_GameMode>5){
			if(bb_.g_iCadeControls==0){
				// Keeps the pad at least 32 px inside the screen and its scale within 0.8 to 2.5.
				// Set[11] is measured up from the bottom.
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
						// The hit area is enlarged to 3x for dragging, and the drag happens only
						// while a single finger is down so a pinch does not also move the pad.
						if(p_Button0(94,(float)(m_DPadX),(float)(m_DPadY),0)!=0){
							if(m_td[1]==0){
								m_Set[10]=m_tx[0];
								m_Set[11]=(int)(bb_.g_jscrh-m_ty[0]);
							}
						}
						// m_e marks that m_f holds an earlier reading. Clearing it when the second
						// finger lifts stops the next pinch from jumping by the whole gap.
						if(m_td[1]==0){
							m_e=0;
							m_f=0;
						}
						if(m_td[0]!=0 && m_td[1]!=0){
							m_d=m_tx[0]-m_tx[1];
							if(m_tx[1]<m_tx[0]){
								m_d=m_tx[1]-m_tx[0];
							}
							// The pinch reading is minus the finger gap over 16, so spreading the
							// fingers raises Set[12]. For example, gaps of 160 then 192 give -10
							// then -12, and Set[12] rises by 2, which is +0.2 pad scale.
							m_d=m_d/16;
							if(m_e==1){
								m_Set[12]=m_Set[12]-(m_d-m_f);
							}
							m_f=m_d;
							m_e=1;
						}
					}
					p_SetSize(1.5f*m_DPadZ,-3717.0f);
					// These two buttons are mirrored onto the right side as screen width minus the
					// pad's x.
					if(p_Button(94,bb_.g_jscrw-((float)(m_DPadX)-24.0f*m_DPadZ),(float)(m_DPadY)-24.0f*m_DPadZ,0)!=0){
						m_but[10]=1;
					}
					if(p_Button(94,bb_.g_jscrw-((float)(m_DPadX)+24.0f*m_DPadZ),(float)(m_DPadY)+24.0f*m_DPadZ,0)!=0){
						m_but[11]=1;
					}
				}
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
			m_J_AX=-(m_J_AX_Level-bb_input.g_AccelX());
			m_J_AY=-(m_J_AY_Level-bb_input.g_AccelY());
			// Each frame moves a quarter of the way toward the raw tilt, then snaps when it is
			// within 0.005 so it stops creeping.
			m_J_AXU=m_J_AXU-(m_J_AXU-m_J_AX)/4.0f;
			m_J_AYU=m_J_AYU-(m_J_AYU-m_J_AY)/4.0f;
			if(bb_math.g_Abs2(m_J_AXU-m_J_AX)<0.005f){
				m_J_AXU=m_J_AX;
			}
			if(bb_math.g_Abs2(m_J_AYU-m_J_AY)<0.005f){
				m_J_AYU=m_J_AY;
			}
			// Recalibrates so the current tilt becomes zero.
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
		if(bb_.g_DebugMode==1 && m_GameMode!=5){
			p_ResetDraw();
			if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
				p_Text(16.0f,0.5f*bb_.g_jscrh,String.valueOf(m_fpsra)+":"+String.valueOf(m_scaleX)+","+String.valueOf(m_scaleY),0.0f,0.0f);
			}
			if(bb_.g_AccelerometerControls==0 || bb_.g_iCadeControls==1){
				p_Text(16.0f,bb_.g_jscrh-16.0f,String.valueOf(m_fpsra)+":"+String.valueOf(m_scaleX)+","+String.valueOf(m_scaleY),0.0f,0.0f);
			}
		}
		// Called last so the badges draw over everything else.
		p_ShowBadges();
		return 0;
	}
	int m_imgd[]=new int[300];
	float m_J_RetinaD;
	int m_n;
	int m_w;
	int m_b;
	int m_x;
	int m_fpsra;
	float m_scaleX;
	float m_scaleY;
	int m_a;
	int m_lmsu;
	int m_fpsu;
	int m_fpsua;
	int m_mx;
	int m_my;
	int m_d;
	int m_f;
	int m_e;
}
