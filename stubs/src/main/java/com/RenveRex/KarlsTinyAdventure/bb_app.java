package com.RenveRex.KarlsTinyAdventure;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// Stand-in for Monkey's app module: time, the update rate and the saved state.
class bb_app{
	static final long g_start=System.currentTimeMillis();
	static int g_UpdateRate=60;
	// The saved state lives in one file; the system property karl.state points it elsewhere.
	static Path g_StateFile=Paths.get(System.getProperty("karl.state",System.getProperty("user.home")+"/.KarlsTinyAdventure.state"));
	public static int g_Millisecs(){
		return (int)(System.currentTimeMillis()-g_start);
	}
	public static int g_SetUpdateRate(int t_hz){
		g_UpdateRate=t_hz;
		return 0;
	}
	public static int g_SaveState(String t_state){
		try{
			Files.write(g_StateFile,t_state.getBytes(StandardCharsets.UTF_8));
		}catch(IOException t_e){
			bb_std_lang.debugLog("SaveState failed: "+t_e.getMessage());
		}
		return 0;
	}
	public static String g_LoadState(){
		try{
			return new String(Files.readAllBytes(g_StateFile),StandardCharsets.UTF_8);
		}catch(IOException t_e){
			return "";
		}
	}
}
