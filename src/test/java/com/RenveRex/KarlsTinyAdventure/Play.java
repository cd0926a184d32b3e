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
		bb_input.g_MDown=0;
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
		bb_input.g_MX=t_x*app().m_scaleX+bb_.g_overscan;
		bb_input.g_MY=t_y*app().m_scaleY+bb_.g_overscan;
		bb_input.g_MDown=1;
		bb_input.g_MHits=1;
		frames(1);
		bb_input.g_MDown=0;
		frames(1);
	}
	// The menu, once the loader is done.
	static c_MyApp menu() throws IOException{
		start();
		frames(30);
		return app();
	}
}
