package com.RenveRex.KarlsTinyAdventure;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

// Starts the game as bb_host does, on a fresh state file, and drives its frames and input.
class Play{
	static c_MyApp start() throws IOException{
		bb_app.g_StateFile=Files.createTempFile("karl",".state");
		return restart();
	}
	// A new start of the program that reads the same state file.
	static c_MyApp restart(){
		Arrays.fill(bb_input.g_Keys,false);
		Arrays.fill(bb_input.g_TDown,0);
		bb_input.g_MDown=0;
		bb_input.g_AX=.0f;
		bb_input.g_Keyboard=1;
		bb_.g_iCadeControls=0;
		bb_.g_DebugMode=0;
		bb_graphics.g_Resize(640,480);
		bb_host.g_Start();
		return (c_MyApp)bb_host.g_app;
	}
	static c_MyApp app(){
		return (c_MyApp)bb_host.g_app;
	}
	static void frames(int t_n){
		for(int t_i=0;t_i<t_n;t_i++){
			bb_host.g_Frame();
		}
	}
	// Holds a key for a frame, then lets it go for a frame.
	static void tap(int t_key){
		bb_input.g_Keys[t_key]=true;
		frames(1);
		bb_input.g_Keys[t_key]=false;
		frames(1);
	}
	// Presses the mouse at a point given in game units for a frame, then lets go.
	static void click(float t_x,float t_y){
		touch(0,t_x,t_y);
		bb_input.g_MHits=1;
		frames(1);
		bb_input.g_MDown=0;
		frames(1);
	}
	// Puts touch t_n down at a point given in game units: touch 0 is the mouse, the others
	// fingers.
	static void touch(int t_n,float t_x,float t_y){
		float t_dx=t_x*app().m_scaleX+bb_.g_overscan;
		float t_dy=t_y*app().m_scaleY+bb_.g_overscan;
		if(t_n==0){
			bb_input.g_MX=t_dx;
			bb_input.g_MY=t_dy;
			bb_input.g_MDown=1;
		}else{
			bb_input.g_TX[t_n]=t_dx;
			bb_input.g_TY[t_n]=t_dy;
			bb_input.g_TDown[t_n]=1;
		}
	}
	// The menu, once the loader is done.
	static c_MyApp menu() throws IOException{
		start();
		frames(60);
		return app();
	}
	// A new game of the given type, chosen in the menu by keys, played until its level is loaded.
	static c_MyApp game(int t_type) throws IOException{
		menu();
		if(t_type==1){
			tap(38);
		}
		if(t_type==3){
			tap(40);
		}
		tap(90);
		frames(3);
		return app();
	}
	// Holds a key until the test holds, for at most t_max frames; lets it go after.
	static boolean hold(int t_key,int t_max,java.util.function.BooleanSupplier t_until){
		bb_input.g_Keys[t_key]=true;
		for(int t_i=0;t_i<t_max && !t_until.getAsBoolean();t_i++){
			frames(1);
		}
		bb_input.g_Keys[t_key]=false;
		return t_until.getAsBoolean();
	}
	// The way through every level: right, take the first key, jump the wall, take the second
	// key and go in at the door; done when the next level is loaded.
	static void finishLevel(){
		c_MyApp t_app=app();
		int t_level=t_app.m_Level;
		toDoor();
		hold(39,200,()->t_app.m_Level>t_level);
		frames(2);
	}
	// Up to the door's opening, where the air starts to turn into score.
	static void toDoor(){
		c_MyApp t_app=app();
		hold(39,100,()->t_app.m_px==23);
		bb_input.g_Keys[90]=true;
		hold(39,40,()->t_app.m_px==25);
		bb_input.g_Keys[90]=false;
		hold(39,100,()->t_app.m_GameStage==3);
	}
	// The text queued for this frame: each glyph of the font as its character, in order.
	static String text(){
		c_MyApp t_app=app();
		StringBuilder t_out=new StringBuilder();
		for(int t_i=0;t_i<t_app.m_sprtup;t_i+=15){
			if(t_app.m_sprt[t_i]==t_app.m_J_Font){
				t_out.append((char)(t_app.m_sprt[t_i+6]+32));
			}
		}
		return t_out.toString();
	}
	// Walks left into the pit, or whatever is there, until no life is left.
	static void loseAllLives(){
		c_MyApp t_app=app();
		while(t_app.m_EndofGame==0){
			int t_lives=t_app.m_Lives;
			hold(37,200,()->t_app.m_Lives<t_lives);
			frames(3);
		}
	}
	// What the game printed while t_run ran.
	static String log(Runnable t_run){
		java.io.PrintStream t_out=System.out;
		java.io.ByteArrayOutputStream t_log=new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(t_log));
		try{
			t_run.run();
		}finally{
			System.setOut(t_out);
		}
		return t_log.toString();
	}
}
