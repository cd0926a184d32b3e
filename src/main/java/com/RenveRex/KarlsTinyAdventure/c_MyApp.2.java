package com.RenveRex.KarlsTinyAdventure;

class c_MyApp extends c_App{

    int m_GameMode=0;
    int m_J_WW=0;
    int m_J_WH=0;
    c_JMPlayer m_MusicPlayer=(new c_JMPlayer().m_JMPlayer_new());
    float m_J_CLS_R=.0f;
    float m_J_CLS_G=.0f;
    float m_J_CLS_B=.0f;
    float m_J_CLS_A=.0f;
    float m_J_RetinaD=.0f;
    c_Image m_img[]=new c_Image[100];
    int m_J_Loader=0;
    int m_Paused=0;
    int m_PausedMove=0;
    int m_PausedIn=0;
    int m_n=0;
    boolean m_Badge[]=new boolean[256];
    int m_but[]=new int[20];
    int m_Set[]=new int[25];
    int m_High[]=new int[10+20+120];
    
    int m_v=0;
    int m_w=0;
    int m_b=0;
    int m_g=0;
    int m_h=0;
    int m_DataGrab=0;
    int m_DataGrabImg=0;
    int m_r=0;
    int m_lmsr=0;
    int m_fpsr=0;
    int m_fpsra=0;
    float m_scaleX=.0f;
    float m_scaleY=.0f;
    int m_Orientation=0;
    int m_sprtup=0;
    float m_sprt[]=new float[15*2500];
    int m_a=0;
    float m_J_Scale_X=.0f;
    float m_J_Scale_Y=.0f;
    float m_J_Rot=.0f;
    float m_J_R=.0f;
    float m_J_G=.0f;
    float m_J_B=.0f;
    float m_J_A=.0f;

    //Game Render
    @Override
    public final int p_OnRender() {
        
        
        
        //play music
        if(bb_.g_HasMusic==1){
            m_MusicPlayer.p_JM_Alive_R();
        }
        
        //get pixel image data
        if(m_DataGrab>0){
            // The grab runs once, then the request is cleared.
            p_GrabImageData(m_DataGrabImg,m_DataGrab);
            m_DataGrab=0;
            m_DataGrabImg=0;
        }
            // get FPS
        if(bb_app.g_Millisecs()-m_lmsr>0){
            // This uses integer milliseconds, so 16 ms gives 62. When no time has passed, the last
            // value is kept, which avoids dividing by zero.
            m_fpsr=1000/(bb_app.g_Millisecs()-m_lmsr);
        }
        // Running average weighting the old value 9 parts to 1 new part. It is truncated to an int
        // on each step.
        m_fpsra=((m_fpsra*9)+m_fpsr)/10;
        m_lmsr=bb_app.g_Millisecs();
        //set background colour
        bb_graphics.g_SetColor(m_J_CLS_R,m_J_CLS_G,m_J_CLS_B);
        bb_graphics.g_SetAlpha(m_J_CLS_A);
        // Drawn one pixel beyond every edge so the fill covers the whole device, overscan
        // included.
        bb_graphics.g_DrawRect(-1.0f,-1.0f,(float)(bb_graphics.g_DeviceWidth()+2),(float)(bb_graphics.g_DeviceHeight()+2));
        bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
        bb_graphics.g_SetAlpha(1.0f);
        //on resize
        if(m_J_WW!=bb_graphics.g_DeviceWidth() || m_J_WH!=bb_graphics.g_DeviceHeight()){
            // This also fires on the first frame, because the stored size starts at 0.
            m_J_Loader=1;
            m_J_WW=bb_graphics.g_DeviceWidth();
            m_J_WH=bb_graphics.g_DeviceHeight();
        }
        //process scaling to screen
        m_scaleX=(float)((bb_graphics.g_DeviceWidth()-bb_.g_overscan*2.0f)/bb_.g_rawscrw);
        m_scaleY=(float)((bb_graphics.g_DeviceHeight()-bb_.g_overscan*2.0f)/bb_.g_rawscrh);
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
        if(m_r==2){
            m_scaleX=m_scaleY;
            t_rscaleX=t_rscaleY;
            // jscrw and jscrh are the visible area in game units, measured with the chosen uniform
            // scale.
            bb_.g_jscrw=(float)(bb_graphics.g_DeviceWidth()/t_rscaleX);
            bb_.g_jscrh=(float)(bb_graphics.g_DeviceHeight()/t_rscaleX);
        }
        if(m_r==1){
            m_scaleY=m_scaleX;
            bb_.g_jscrw=(float)(bb_graphics.g_DeviceWidth()/t_rscaleX);
            bb_.g_jscrh=(float)(bb_graphics.g_DeviceHeight()/t_rscaleX);
        }
        // 1 means landscape. Only a visible area taller than wide gives 0.
        m_Orientation=1;
        if(bb_.g_jscrh>bb_.g_jscrw ){
            m_Orientation=0;
        }
        //draw sprites
 
        if(m_sprtup>0){
            // The stop value is m_sprtup-15, the start of the last queued record. Slot 0 chooses
            // the shape: -3717 rect, -3716 ellipse, -3715 line, otherwise an m_img index.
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
                // Other negative slot-0 values and empty image slots draw nothing. An index of 100
                // or more would fall outside m_img.
                if(m_sprt[m_n]>-1 && m_img[(int)(m_sprt[m_n])]!=null){
                        // Only images use rotation (slot 3) and frame (slot 6), and only image
                        // size is multiplied by m_J_RetinaD.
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
        if(t_fn==1){
            //init library
            bb_input.g_EnableKeyboard();
            bb_.g_iCadeControls=1;
            //drain pending key input
            do{
                // Reads until the queue is empty, so keys pressed before enabling are not read as
                // input.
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
        String t_out="";
        int t_sum=0;
        //m_Set
        for(m_n=0;m_n<=24;m_n+=1){
            // Format is pipe-separated: 25 settings then their checksum. Settings are weighted by
            // index, so slot 0 never affects the sum.
            t_out=t_out+String.valueOf(m_Set[m_n])+"|";
            t_sum=t_sum+m_Set[m_n]*m_n;
        }
        t_out=t_out+String.valueOf(t_sum)+"|";
        t_sum=0;
        //badge
        for(m_w=0;m_w<=7;m_w+=1){
            m_v=0;
            for(m_b=0;m_b<=31;m_b+=1){
                // Packs 32 badges into one int. Badges 0 and 2 in word 0 give 5. When badge 31 of
                // a word is set, the word is written as a negative number.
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
                // Each of the 3 groups writes entry g*10+h and then entry g*10+h+30, interleaved,
                // followed by the group checksum. For g=1 and h=2 this writes indices 12 and 42,
                // with both weights 6. Any loader has to read in this exact order and with these
                // weights. Only indices 0 to 59 are saved.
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
        // Turns iCade input off before pausing. Only modes 10 and above come back paused, with
        // m_PausedIn starting at half the screen height.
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
        // Lower the update rate while suspended, then save, so the state is written on every
        // suspend.
        bb_app.g_SetUpdateRate(5);
        p_Save();
        return 0;
    }

    //System
    @Override
    public final int p_OnResume() {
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
        // Resuming always leaves iCade controls off, and they must be enabled again with
        // p_iCade(1).
        p_iCade(0);
        return 0;
    }
  
 public final float p_StickY(int t_fStick,int t_fController){
        return bb_input.g_JoyY(t_fStick,t_fController);
    }
    public final float p_StickX(int t_fStick,int t_fController){
        return bb_input.g_JoyX(t_fStick,t_fController);
    }
    public final int p_PlayKey(int t_fn,int t_fAllowStick,int t_fController){
        int t_5=0;
        //if no iCade controller active ios bluetooth controller is used with keyboard and joystick + emulator joystick
        if(bb_.g_iCadeControls==0){
            //up
            t_5=t_fn;
            // t_fn selects the control: 0 up, 3 left, 5 right, 8 down, 10 to 15 buttons 1 to 6,
            // and 99 system. Any other value returns 0. For directions and buttons, m_but uses the
            // same index as t_fn.
            if(t_5==0){
            // The stick counts only when t_fAllowStick is 1, because && binds tighter than ||. Its
            // dead zone is 0.4.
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
            // System is set off by any of three keys, three joystick buttons, or on-screen buttons
            // 16, 17 and 19.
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
            // In iCade mode the analogue stick and the extra letter keys are not checked, and
            // buttons 4 to 6 come only from the joystick or on-screen buttons.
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
        // Defaults: scale 1, no rotation, opaque white on the 0 to 255 colour range.
        m_J_Scale_X=1.0f;
        m_J_Scale_Y=1.0f;
        m_J_Rot=0.0f;
        m_J_R=255.0f;
        m_J_G=255.0f;
        m_J_B=255.0f;
        m_J_A=1.0f;
        return 0;
    }
    
    public final int p_CLS2D(float t_fr,float t_fg,float t_fb,float t_fa){
        // Passing -3717 or less as red keeps the previous clear colour. Draw state is still reset
        // and the queue emptied, so this begins a new frame.
        if(t_fr>-3717){
            m_J_CLS_R=t_fr;
            m_J_CLS_G=t_fg;
            m_J_CLS_B=t_fb;
            m_J_CLS_A=(float)(t_fa);
        }
        p_ResetDraw();
        m_sprtup=0;
        return 0;
    }

    //Drawing
    public final int p_SetSize(float t_fx,float t_fy){
        m_J_Scale_X=t_fx;
        m_J_Scale_Y=t_fx;
        // Passing -3717 or less as t_fy scales both axes by t_fx.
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
        // guard stops at index 37470, so at most 2499 records fit, and further draws this frame
        // are dropped without notice.
        if(m_sprtup<(15*2500)-15){
            // The current scale, rotation, colour and alpha are copied into the record, so later
            // state changes do not affect draws already queued. Slots 8, 9, 13 and 14 are not
            // written.
            m_sprt[m_sprtup]=(float)(t_fi);
            m_sprt[m_sprtup+1]=t_fx;
            m_sprt[m_sprtup+2]=t_fy;
            m_sprt[m_sprtup+6]=t_ff;
            m_sprt[m_sprtup+4]=m_J_Scale_X;
            m_sprt[m_sprtup+5]=m_J_Scale_Y;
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
        m_J_R=t_fr;
        m_J_G=t_fg;
        m_J_B=t_fb;
        // Passing -3717 or less as alpha keeps the current alpha.
        if(t_fa>-3717){
            m_J_A=t_fa;
        }
        return 0;
    }

    //drawing
    public final int p_Rect(float t_fx,float t_fy,float t_fw,float t_fh){
        if(m_sprtup<(15*2500)-15){
            m_sprt[m_sprtup]=-3717;
            m_sprt[m_sprtup+1]=t_fx;
            m_sprt[m_sprtup+2]=t_fy;
            m_sprt[m_sprtup+6]=0.0f;
            // Width and height go in the scale slots and are multiplied by the screen scale when
            // drawn. Rotation is stored but not used for rects.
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
}
