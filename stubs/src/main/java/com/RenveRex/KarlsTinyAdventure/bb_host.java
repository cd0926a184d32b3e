package com.RenveRex.KarlsTinyAdventure;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

// Stand-in for the Monkey engine's desktop host: a resizable window that runs the app's frames
// at its update rate and feeds keys and the mouse to bb_input. Tests drive g_Frame() without it.
class bb_host{
	static c_App g_app;
	static JPanel g_panel;
	// Starts the game as the window does: bbMain, then p_OnCreate once.
	static int g_Start(){
		bb_.bbMain();
		g_app.p_OnCreate();
		return 0;
	}
	// One frame: p_OnUpdate, then p_OnRender into the buffer.
	static int g_Frame(){
		g_app.p_OnUpdate();
		g_app.p_OnRender();
		return 0;
	}
	public static void main(String[] t_args){
		JFrame t_frame=new JFrame("Karl's Tiny Adventure");
		g_panel=new JPanel(){
			@Override
			protected void paintComponent(Graphics t_g){
				t_g.drawImage(bb_graphics.g_buffer,0,0,null);
			}
		};
		g_panel.setPreferredSize(new Dimension(640,480));
		g_panel.setFocusable(true);
		t_frame.add(g_panel);
		t_frame.pack();
		t_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		g_panel.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent t_e){
				g_Key(t_e.getKeyCode(),true);
			}
			@Override
			public void keyReleased(KeyEvent t_e){
				g_Key(t_e.getKeyCode(),false);
			}
			@Override
			public void keyTyped(KeyEvent t_e){
				bb_input.g_Type(t_e.getKeyChar());
			}
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent t_e){
				bb_input.g_MDown=1;
				bb_input.g_MHits+=1;
				mouseMoved(t_e);
			}
			@Override
			public void mouseReleased(MouseEvent t_e){
				bb_input.g_MDown=0;
			}
			@Override
			public void mouseMoved(MouseEvent t_e){
				bb_input.g_MX=t_e.getX();
				bb_input.g_MY=t_e.getY();
			}
			@Override
			public void mouseDragged(MouseEvent t_e){
				mouseMoved(t_e);
			}
		};
		g_panel.addMouseListener(t_mouse);
		g_panel.addMouseMotionListener(t_mouse);
		t_frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowIconified(WindowEvent t_e){
				g_Run(()->g_app.p_OnSuspend());
			}
			@Override
			public void windowDeiconified(WindowEvent t_e){
				g_Run(()->g_app.p_OnResume());
			}
		});
		t_frame.setVisible(true);
		g_panel.requestFocusInWindow();
		g_Run(()->g_Start());
		Timer t_timer=new Timer(1000/bb_app.g_UpdateRate,null);
		t_timer.addActionListener(t_e->{
			if(g_panel.getWidth()>0 && (g_panel.getWidth()!=bb_graphics.g_DeviceWidth() || g_panel.getHeight()!=bb_graphics.g_DeviceHeight())){
				bb_graphics.g_Resize(g_panel.getWidth(),g_panel.getHeight());
			}
			g_Run(()->g_Frame());
			g_panel.repaint();
			t_timer.setDelay(1000/Math.max(1,bb_app.g_UpdateRate));
		});
		t_timer.start();
	}
	// Java's codes for Enter and Delete differ from the ones the game reads.
	static void g_Key(int t_code,boolean t_down){
		if(t_code==KeyEvent.VK_ENTER){
			t_code=13;
		}
		if(t_code==KeyEvent.VK_DELETE){
			t_code=46;
		}
		if(t_code>=0 && t_code<256){
			bb_input.g_Keys[t_code]=t_down;
		}
	}
	// error() ends the program: with code 0 when its message is empty.
	static void g_Run(java.util.function.IntSupplier t_call){
		try{
			t_call.getAsInt();
		}catch(RuntimeException t_e){
			if(t_e.getMessage()==null || !t_e.getMessage().isEmpty()){
				t_e.printStackTrace();
				System.exit(1);
			}
			System.exit(0);
		}
	}
}
