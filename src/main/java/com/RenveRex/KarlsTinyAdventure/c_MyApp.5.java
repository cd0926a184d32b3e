package com.RenveRex.KarlsTinyAdventure;

/**
 * Holds the whole play state as flat int and float arrays. Each grid cell owns 10 ints at
 * (y*64+x)*10, so a row is 640 ints and the 40960-int array holds 64 rows of 64 cells.
 * m_DataBuffer holds 4 values per pixel in the same cell order.
 */
class c_MyApp extends c_App{
    
	c_JMPlayer m_MusicPlayer=new c_JMPlayer().m_JMPlayer_new();
	int m_GameType=0;
	int m_Paused=0;
	int m_n=0;
	int m_c=0;
	int m_w=0;
	int m_b=0;
	int m_g=0;
	int m_h=0;
	int m_y=0;
	int m_x=0;
	int m_DataGrab=0;
	int m_r=0;
	int[] m_DataBuffer=new int[16384];
	int m_a=0;
	int m_kdis=0;
	int m_s=0;
	int m_o=0;
	int m_m=0;
	int m_Score=0;
	int m_LevInk=0;
	int m_LevelLoading=0;
	int m_px=0;
	int m_gh=0;
	int m_py=0;
	int m_pd=0;
	float m_pox=.0f;
	float m_poy=.0f;
	int m_panim=0;
	int m_pjump=0;
	float m_pfall=.0f;
	int m_Level=0;
	int m_gw=0;
	int m_ID=0;
	int m_ID2=0;
	int[] m_Grid=new int[40960];
	int m_BadInk=0;
	int m_LevImg=0;
	int m_EndofGame=0;
	float m_pdx=.0f;
	float m_pdy=.0f;
	int m_cx=0;
	int m_cy=0;
	int m_d=0;
	int m_k=0;
	int m_LevFloor=0;
	int m_LevKey=0;
	float[] m_Part=new float[2048];
	int m_LevDoor=0;
	int m_GameStage=0;
	int m_LevKill=0;
	int m_f=0;
	int m_e=0;
	int m_pshow=0;
	float m_pFell=.0f;
	int m_pFloor=0;
	float m_FallHeight=6.5f;
	float m_pFellDid=.0f;
	int m_Died=0;
	String m_LevName="";
	int m_Air=0;
	int m_AirMax=0;
	int m_ShowScore=0;
	int m_Lives=0;
	String m_TuneName="";
	int m_Dancer=0;
	int m_Dance=0;
	
	/**
	 * Runs one frame: loads a pending level, draws and moves every cell, then handles the player,
	 * HUD, stage changes and particles.
	 */
	public final int p_Game(){
		p_CLS2D(.0f,.0f,.0f,1.0f);
		p_Ink(m_LevInk,0.25f,1);
		p_Rect(.0f,.0f,bb_.g_jscrw,bb_.g_jscrh);
		if(m_LevelLoading>0 && m_DataGrab==0){
			m_px=1;
			m_py=m_gh-1;
			m_pd=1;
			m_pox=.0f;
			m_poy=.0f;
			m_panim=0;
			m_pjump=0;
			m_pfall=.0f;
			// Seeding from level and game type makes each reload of a level roll the same enemy
			// values. The ten discarded draws change which values those are.
			bb_random.g_Seed=m_Level+m_GameType*3717;
			m_n=1;
			while(m_n<=(10)){
				m_r=p_Rand(1.0f,10.0f);
				m_n=m_n+1;
			}
			m_g=0;
			m_h=0;
			// Rows are decoded bottom-up so the enemy test at m_ID+640 reads the row below after
			// this pass has already set it.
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
					if(m_DataBuffer[m_ID2]==31 && m_DataBuffer[m_ID2+1]==0 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=1;
					}
					if(m_DataBuffer[m_ID2]==16 && m_DataBuffer[m_ID2+1]==0 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=2;
						// Type 2 starts with 30 life at +2. Standing on it takes 3 per frame, so
						// it is cleared after 10 frames, and its alpha (life+15)/60 fades from
						// 0.75.
						m_Grid[m_ID+2]=30;
					}
					if(m_DataBuffer[m_ID2]==31 && m_DataBuffer[m_ID2+1]==31 && m_DataBuffer[m_ID2+2]==0){
						m_Grid[m_ID]=3;
					}
					if(m_DataBuffer[m_ID2]==0 && m_DataBuffer[m_ID2+1]==31 && m_DataBuffer[m_ID2+2]==0){
						// Only these cells are counted in m_h; a level with none ends the game.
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
						m_Grid[m_ID]=4;
						m_Grid[m_ID+1]=p_Rand(8.0f,15.0f);
						m_Grid[m_ID+2]=p_Rand(0.0f,31.0f);
						m_Grid[m_ID+3]=m_BadInk;
						// The value is stored before it is advanced, so inks run 1..7 in turn
						// after the first enemy.
						m_BadInk=m_BadInk%7+1;
						m_Grid[m_ID+4]=(0);
						m_Grid[m_ID+5]=p_Rand(1.0f,2.0f);
						m_Grid[m_ID+6]=(1);
						// Enemy slots are +1 sprite row, +2 animation counter 0..31, +3 ink, +4
						// pixel offset, +5 speed, +6 direction ±1 and +7 patrol range. The range
						// is a multiple of 16 so the %16 test below can meet it exactly.
						m_Grid[m_ID+7]=p_Rand(3.0f,8.0f)*16;
						// Type 5 starts above floor and turns back where the floor ends (see the
						// m_e test).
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
			if(m_h==0){
				m_EndofGame=1;
			}
			m_pdx=-100.0f;
			m_pdy=-100.0f;
		}
		// This scale fits the grid plus a one-cell margin into the width, and into the height
		// minus 64 px of HUD. For example, 640x480 with m_gw=m_gh=31 gives min(1.21, 0.79) = 0.79.
		float t_fz=bb_.g_jscrw/16.0f/(m_gw+2);
		if((bb_.g_jscrh-64.0f)/16.0f/(m_gh+2)<t_fz){
			t_fz=(bb_.g_jscrh-64.0f)/16.0f/(m_gh+2);
		}
		m_cx=(int)(bb_.g_jscrw*0.5f-m_gw*(8.0f*t_fz));
		m_cy=(int)(bb_.g_jscrh*0.5f-24.0f-m_gh*(8.0f*t_fz));
		if(m_cy>32){
			m_cy=32;
		}
		// The door opens only if the previous frame drew no keys, so m_d must be read from last
		// frame's m_k before it is reset and recounted.
		m_d=0;
		if(m_k==0){
			m_d=1;
		}
		m_k=0;
		float t_dx=.0f;
		float t_dy=.0f;
		if(m_LevelLoading==0){
			m_y=0;
			while(m_y<=m_gh){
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
					p_Ink((m_LevInk+(m_a-1))%7+1,1.0f,(0));
					p_Alpha(1.0f);
					m_s=m_a-1;
					if(m_a==1){
						m_s=m_LevFloor;
					}
					if(m_a==2){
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
						// Touching a key scores 100 and clears its cell, which lowers the next
						// frame's key count.
						if(bb_math.g_Abs2(t_dx-m_pdx)<12.0f && bb_math.g_Abs2(t_dy-m_pdy)<18.0f){
							p_PlaySFX(1,bb_random.g_Rnd2(0.8f,1.2f),1.0f,.0f);
							m_Score+=(100);
							m_Grid[m_ID]=(0);
							p_Poof(t_dx,t_dy,(m_LevInk+(m_a-1)+m_k*3+bb_math.g_Abs(bb_app.g_Millisecs()/250))%7+1,16);
						}
					}
					if(m_a==11){
						m_b=m_LevInk+2;
						if(m_d==1){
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
						if(bb_math.g_Abs2(t_dx-m_pdx)<12.0f*t_fz && bb_math.g_Abs2(t_dy-(m_pdy-2.0f*t_fz))<12.0f*t_fz && m_GameStage==1){
							m_GameStage=2;
						}
					}
					if(m_a==13){
						p_Ink((m_LevInk+3)%7+1,1.5f,(0));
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
						m_Grid[m_ID+2]=(m_Grid[m_ID+2]+m_Grid[m_ID+5])%32;
						// Frame = row*4 + counter/8; for example, row 10 with counter 21 gives
						// frame 42.
						m_s=(int)((float)(m_Grid[m_ID+1]*4)+(float)Math.floor((float)(m_Grid[m_ID+2]/8)));
						t_dx=m_cx+m_x*(16.0f*t_fz)+m_Grid[m_ID+4]*t_fz;
						t_dy=m_cy+m_y*(16.0f*t_fz)-8.0f*t_fz;
						p_SetSize(m_Grid[m_ID+6]*t_fz,t_fz);
						if(m_GameStage==1 && m_Paused==0 && m_EndofGame==0){
							m_Grid[m_ID+4]=(m_Grid[m_ID+4]+m_Grid[m_ID+6]*m_Grid[m_ID+5]);
						}
						// Direction is only reconsidered when the offset is cell-aligned. Java's %
						// gives -16%16 == 0, so leftward offsets align too.
						if(m_Grid[m_ID+4]%16==0){
							if(m_Grid[m_ID+4]==m_Grid[m_ID+7]){
								m_Grid[m_ID+6]=(-1);
							}
							if(m_Grid[m_ID+4]==-m_Grid[m_ID+7]){
								m_Grid[m_ID+6]=(1);
							}
							// m_f is the next cell in the direction of travel. Indices off the
							// array read cell 0 instead of throwing.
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
						if(bb_math.g_Abs2(m_pdx-t_dx)<16.0f*t_fz && bb_math.g_Abs2(m_pdy-(2.0f+t_dy))<18.0f*t_fz && m_GameStage==1){
							m_GameStage=2;
							bb_std_lang.debugLog("Killed by <> @ "+String.valueOf(m_x)+","+String.valueOf(m_y));
						}
					}
					// Vertical patrolling enemies
					if(m_a==6){
						m_Grid[m_ID+2]=(m_Grid[m_ID+2]+m_Grid[m_ID+5])%32;
						m_s=(int)((float)(m_Grid[m_ID+1]*4)+(float)Math.floor((float)(m_Grid[m_ID+2]/8)));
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
							// The index uses the column rather than the row, and a floor cell
							// ahead turns the enemy round.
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
		// The player is drawn at its cell plus a fractional offset, which the code below keeps
		// within ±0.5, then lifted half a cell.
		m_pdx=m_cx+m_px*(16.0f*t_fz)+m_pox*16.0f*t_fz;
		m_pdy=m_cy+m_py*(16.0f*t_fz)+m_poy*16.0f*t_fz-8.0f*t_fz;
		p_SetSize(m_pd*t_fz,t_fz);
		if(m_pshow==1){
			m_pshow=32;
		}
		if(m_pshow>63){
			m_pshow-=32;
		}
		// The jump angle steps 8,12,...,88 degrees, about 21 frames, rising cos(angle)*0.35 each
		// frame, so the climb slows near the top. Falling is held at zero meanwhile.
		if(m_pjump>0 && m_GameStage==1){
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
		// m_pFloor is reset to 4 on every grounded frame. A jump is therefore still accepted for a
		// few frames after leaving a ledge, and the landing sound plays only once that window has
		// run out.
		if(m_pFloor>0){
			m_pFloor-=1;
		}
		if(m_GameStage!=1){
			m_pfall=.0f;
		}
		// The player spans rows py and py-1. Probes that fall off the array use index 10 instead.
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
		// Side blocking also checks the head row (-640), the row above it while rising (-1280),
		// and the row below while sinking (+640).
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
		if(m_GameStage!=1 || m_Paused!=0 || m_EndofGame!=0){
			m_pfall=.0f;
			m_pjump=0;
			t_canleft=0;
			t_canright=0;
		}
		m_o=0;
		// Gravity adds 0.08 per frame in the air and is capped at 0.4 below. m_pFell sums the
		// drop, and landing after more than m_FallHeight cells is fatal.
		if(p_isFloor(m_Grid[t_below],1)==0){
			m_pfall+=0.08f;
		}
		if(p_isFloor(m_Grid[t_below],1)==1 && m_poy<0.0f){
			m_pfall+=0.05f;
		}
		if(p_isFloor(m_Grid[t_below],1)==1 && m_poy>=0.0f){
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
			if(m_Grid[t_below]==2){
				m_Grid[t_below+2]=m_Grid[t_below+2]-3;
				if(m_Grid[t_below+2]<1){
					m_Grid[t_below]=(0);
				}
			}
			// m_o limits the three floor checks to a single 13/14 push of 0.1 per frame.
			if(m_Grid[t_below]==13 && t_canleft==1 && m_o==0){
				m_o=1;
				m_pox-=0.1f;
			}
			if(m_Grid[t_below]==14 && t_canright==1 && m_o==0){
				m_o=1;
				m_pox+=0.1f;
			}
		}
		// Hanging more than a quarter cell over a neighbouring floor cell still counts as
		// standing.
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
		if(m_pfall>0.4f){
			m_pfall=0.4f;
		}
		if(m_Paused==0 && m_EndofGame==0 && m_GameStage==1){
			m_poy+=m_pfall;
			m_pFell+=m_pfall;
		}
		// Carrying the offset into the cell coordinates keeps it within ±0.5.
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
		// m_kdis, set after each load, blocks jumping until all jump keys have been released once.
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
		m_w=(int)((float)(m_w*m_Air)/m_AirMax);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Rect(32.0f,20.0f+t_dy,m_w,4.0f);
		p_Ink((m_LevInk+4)%7+1,0.4f,(1));
		p_Rect(-1.0f,30.0f+t_dy,bb_.g_jscrw+2.0f,28.0f);
		// The shown score closes a sixth of the gap per frame using integer steps, then snaps
		// within 6. A gap of 100 first closes by 16.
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
		// On death the screen flashes over 4 frames and a life is lost. The level reloads if lives
		// remain; otherwise the game ends.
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
		// Each frame turns 50 air into 100 points, with pitch falling from 1.5 to 0.5. Setting m_k
		// keeps the door reading as closed, and the next level loads once air goes negative.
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
		// Every 31 frames the life icons pick a new pose, and values above 1 are shifted by 6.
		m_Dance+=(1);
		if(m_Dance>30){
			m_Dance=0;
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
	
}
