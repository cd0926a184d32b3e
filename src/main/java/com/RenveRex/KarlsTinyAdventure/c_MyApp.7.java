package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App{
	int  m_J_Retina=0;
	float  m_J_RetinaD=0.0f;
	c_Image[] m_img=new c_Image[100];
	int[] m_imgd=new int[300];
	int  m_J_Loader=0;
	int  m_n=0;
	boolean[] m_Badge=new boolean[256];
	int  m_c=0;
	int  m_w=0;
	int  m_b=0;
	int  m_y=0;
	int  m_x=0;
	int  m_r=0;
	int  m_fpsra=0;
	int  m_Orientation=0;
	int  m_fpsua=0;
	int  m_mx=0;
	int  m_my=0;
	int  m_mwy=0;
	int  m_md=0;
	int  m_mdAll=0;
	int  m_mdis=0;
	int  m_CreditsOn=0;
	c_Sound[] m_sfx=new c_Sound[100];
	float  m_BadgesScr=0.0f;
	float  m_BadgesAimScr=0.0f;
	int  m_t=0;
	int  m_m=0;
	int  m_d=0;
	int  m_f=0;
	int  m_e=0;
	int  m_CreditsIn=0;
	int  m_credx=0;
	int  m_credy=0;
	int  m_p=0;
	int  m_q=0;
	int  m_z=0;
	float  m_credscrA=0.0f;
	int  m_credscrB=0;
	public final int p_CreditBox(){
		this.p_ResetDraw();
		this.m_credx=9;
		this.m_credy=9;
		// Cells are square, using the larger of width/12 and height/12, so the shorter axis gets
		// fewer cells. For 1200x800 both become 100, giving m_credx=12 and m_credy=8.
		float t_wid=((float)bb_.g_jscrw)/12.0f;
		float t_hi=((float)bb_.g_jscrh)/12.0f;
		if(t_hi>t_wid){
			t_wid=t_hi;
		}
		if(t_wid>t_hi){
			t_hi=t_wid;
		}
		this.m_credx=(int)(((float)(bb_.g_jscrw))/t_wid);
		this.m_credy=(int)(((float)(bb_.g_jscrh))/t_hi);
		float t_sx=((float)(bb_.g_jscrw))/2.0f-((float)(this.m_credx))*t_wid*0.5f;
		float t_sy=((float)(bb_.g_jscrh))/2.0f-((float)(this.m_credy))*t_hi*0.5f;
		// m_p is how far the intro still has to run. It is 30 at m_CreditsIn=0 and 0 at 30, which
		// is also where alpha reaches 1.
		this.m_p=30-this.m_CreditsIn;
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		float t_cwid=t_wid;
		// Tiles grow from zero to full size over the first 20 steps of m_CreditsIn.
		if(this.m_CreditsIn<20){
			t_cwid=t_wid*(((float)(this.m_CreditsIn))/20.0f);
		}
		this.m_x=0;
		while(this.m_x<=this.m_credx){
			this.m_y=0;
			while(this.m_y<=this.m_credy){
				// m_q is the column offset from the centre. Values below 1 are pushed down by one,
				// so no column gets m_q=0 and every tile moves. With m_credx=12, x=6 becomes -1
				// and x=7 stays 1.
				this.m_q=this.m_x-this.m_credx/2;
				if(this.m_q<1){
					this.m_q+=-1;
				}
				// m_q*|m_q| keeps the sign but grows quadratically, so outer tiles start further
				// away and fly in faster.
				float t_xpos=((float)(this.m_x))*t_wid+this.m_p*this.m_q*bb_math.g_Abs(this.m_q)+t_sx;
				t_xpos+=-t_cwid/2.0f;
				this.m_q=this.m_y-this.m_credy/2;
				if(this.m_q<1){
					this.m_q+=-1;
				}
				float t_ypos=((float)(this.m_y))*t_hi+this.m_p*this.m_q*bb_math.g_Abs(this.m_q)+t_sy;
				t_ypos+=-t_cwid/2.0f;
				this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
				// Border tiles get a black base here and are recoloured with a gradient below.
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
					// On the second-to-last row the grey inset is widened for the middle columns,
					// and narrowed at m_credx-3.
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
					// The ramps run at 512/(m_credx-2) per column and are clamped to 0..255. Each
					// channel saturates halfway across, and m_d and m_e mirror m_b and m_c.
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
					// This overwrites m_e, which the colour calls above have already used, so
					// those calls must stay before this line.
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
					// The four corner tiles keep only their black base.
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
		this.p_DrawImg(91,((float)(bb_.g_jscrw))/2.0f,((float)(bb_.g_jscrh))/2.0f-(float)(this.m_p*24),0.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		// Text scrolls 0.3 pixels per call. Each time it passes one 16-pixel line height, the
		// offset wraps and the line index advances, so the scroll never drifts.
		this.m_credscrA+=-0.3f;
		if(this.m_credscrA<-16.0f){
			this.m_credscrA+=16.0f;
			this.m_credscrB+=1;
		}
		this.m_t=bb_.g_CreditText.length-1;
		this.m_n=-3;
		while(this.m_n<=4){
			float t_fade=bb_math.g_Abs2((this.m_n*16+this.m_credscrA)/40.0f)-0.3f;
			if(t_fade<0.0f){
				t_fade=0.0f;
			}
			if(t_fade>1.0f){
				t_fade=1.0f;
			}
			this.p_Alpha(1.0f-t_fade);
			// Java % can return a negative value here, since m_n starts at -3, so it is wrapped
			// back into range. This needs g_CreditText to have at least two entries, otherwise m_t
			// is 0 and % throws.
			this.m_m=(this.m_n+this.m_credscrB) % this.m_t;
			if(this.m_m<0){
				this.m_m=this.m_t+this.m_m;
			}
			float t_textX=((float)(bb_.g_jscrw))/2.0f+24.0f;
			float t_textY=((float)(bb_.g_jscrh))/2.0f-(float)(this.m_p*24)+(float)(this.m_n*16);
			this.p_Text(t_textX,this.m_credscrA+t_textY,bb_.g_CreditText[this.m_m],0.8f,0.8f);
			this.m_n=this.m_n+1;
		}
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_SetSize(0.4f,-3717.0f);
		float t_logoY=((float)(this.m_credy-1))*t_hi+(float)(this.m_p*4)+t_sy;
		this.p_DrawImg(98,((float)(bb_.g_jscrw))/2.0f,t_logoY,0.0f);
		this.p_ResetDraw();
		this.p_Alpha(((float)(this.m_CreditsIn))/30.0f);
		float t_dialX=1.5f*t_wid+t_sx-(float)(this.m_p*6);
		float t_dialY=1.5f*t_hi+t_sy-(float)(this.m_p*3);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid,t_cwid);
		this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid-3.0f,t_cwid-3.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		// The top-left dial shows device pixels and m_fpsua. The top-right dial shows bb_.g_jscrw,
		// bb_.g_jscrh and m_fpsra.
		this.p_Text(t_dialX,t_dialY-16.0f," "+String.valueOf((int)((float)Math.floor((float)bb_graphics.g_DeviceWidth()))),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY," "+String.valueOf((int)((float)Math.floor((float)bb_graphics.g_DeviceHeight()))),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY+16.0f," "+String.valueOf((int)((float)Math.floor((float)this.m_fpsua))),0.8f,0.8f);
		t_dialX=(((float)(this.m_credx))-1.5f)*t_wid+t_sx+(float)(this.m_p*6);
		t_dialY=1.5f*t_hi+t_sy-(float)(this.m_p*3);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid,t_cwid);
		this.p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		this.p_Oval(t_dialX,t_dialY,t_cwid-3.0f,t_cwid-3.0f);
		this.p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		this.p_Text(t_dialX,t_dialY-16.0f," "+String.valueOf((int)((float)Math.floor(bb_.g_jscrw))),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY," "+String.valueOf((int)((float)Math.floor(bb_.g_jscrh))),0.8f,0.8f);
		this.p_Text(t_dialX,t_dialY+16.0f," "+String.valueOf((int)((float)Math.floor((float)this.m_fpsra))),0.8f,0.8f);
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
		// m_mdis is set so that the same press does not fire the close again.
		if(this.m_mdAll>0 && this.m_mdis==0){
			this.m_mdis=1;
			this.m_CreditsOn=0;
			this.p_PlaySFX(99,1.0f,1.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Only id 0 has text. The name and detail are split on "|".
	 */
	public final String p_BadgeID(int t_fn){
		int t_1=t_fn;
		if(t_1==0){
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
	public final int p_BadgesBox(){
		this.p_ResetDraw();
		this.p_SetCol(255.0f,125.0f,0.0f,0.8f);
		this.p_Rect(((float)bb_.g_jscrw)*0.1f,-1.0f,((float)bb_.g_jscrw)*0.8f,
			((float)bb_.g_jscrh)+2.0f);
		this.p_SetCol(100.0f,0.0f,0.0f,0.8f);
		this.p_Rect(((float)bb_.g_jscrw)*0.12f,-1.0f,((float)bb_.g_jscrw)*0.76f,
			((float)bb_.g_jscrh)+2.0f);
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
		// The target is clamped only at the top, to 0.
		if(this.m_BadgesAimScr>0.0f){
			this.m_BadgesAimScr=0.0f;
		}
		// A drag right of the left margin scrolls by 1.5 times the pointer movement.
		if(this.m_md>0 && ((float)this.m_mx)>((float)bb_.g_jscrw)*0.12f){
			this.m_d=this.m_mwy-this.m_my;
			this.m_BadgesAimScr-=(float)(this.m_d)*1.5f;
		}
		// The view eases 1/6 of the remaining gap per call and snaps once it is within 6 pixels.
		this.m_BadgesScr-=(this.m_BadgesScr-this.m_BadgesAimScr)/6.0f;
		if(bb_math.g_Abs2(this.m_BadgesScr-this.m_BadgesAimScr)<6.0f){
			this.m_BadgesScr=this.m_BadgesAimScr;
		}
		this.m_b=0;
		while(this.m_b<=-1){
			if(this.m_y>-t_bh && this.m_y<((float)bb_.g_jscrh)+((float)t_bh)){
				this.p_SetSize(2.0f,-3717.0f);
				this.p_Alpha(0.5f);
				if(this.m_Badge[this.m_b]){
					this.p_Alpha(1.0f);
				}
				this.p_Text(0.18f* ((float)bb_.g_jscrw),(float)(this.m_y+16),this.p_BadgeName(this.m_b),0.0f,0.0f);
				if(this.m_Badge[this.m_b]){
					this.p_SetSize(1.0f,-3717.0f);
					if(this.p_Button(80,((float)bb_.g_jscrw)*0.8f,(float)(this.m_y+32),this.m_b)!=0){
						this.m_q=this.m_b;
					}
				}
			}
			this.m_y+=t_bh;
			this.m_b=this.m_b+1;
		}
		if(this.m_q>-1){
			this.p_SetCol(0.0f,40.0f,80.0f,0.7f);
			this.p_Rect(-1.0f,((float)bb_.g_jscrh)*0.5f-120.0f,((float)bb_.g_jscrw)+2.0f,
				320.0f);
			this.p_SetCol(255.0f,255.0f,255.0f,1.0f);
			this.p_SetSize(3.0f,-3717.0f);
			this.p_DrawImg(80,((float)bb_.g_jscrw)*0.5f,((float)bb_.g_jscrh)*0.5f,(float)(this.m_q));
			this.p_SetSize(1.5f,-3717.0f);
			this.p_Text(0.15f* ((float)bb_.g_jscrw),120.0f+((float)bb_.g_jscrh)*0.5f,this.p_BadgeDetail(this.m_q),0.0f,0.0f);
		}
		return 0;
	}
	public final int p_LoadImgRaw(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		String t_image=t_file+".png";
		this.m_img[t_fi]=null;
		this.m_img[t_fi]=bb_graphics.g_LoadImage2(t_image,t_width,t_height,t_frames,t_flags);
		// m_imgd holds width, height and frames at slot*3, so its 300 entries cover the 100 slots
		// of m_img.
		this.m_imgd[t_fi*3]=t_width;
		this.m_imgd[t_fi*3+1]=t_height;
		this.m_imgd[t_fi*3+2]=t_frames;
		return 0;
	}
	/**
	 * The id must be 0..99 to fit m_sfx. The file name is zero-padded to three digits, for example
	 * 5 becomes "sfx/005.wav" and 42 becomes "sfx/042.wav".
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
		// The scale tier is recomputed on every call: 1 by default, 2 when either side is over
		// 630, and 4 when either side is over 1230.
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
		// Steps run from 1 to 23. Any other value, including 0, stops loading, so m_J_Loader must
		// be set to 1 to start.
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
						// This step loads two images.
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
		// Incrementing is skipped once the loader has stopped, so it stays at 0.
		if(this.m_J_Loader>0){
			this.m_J_Loader+=1;
		}
		this.p_WaitStart(1);
		return 0;
	}
}
