package com.tormerel.jtlyanalyticsV2.plgin.emulatorcheck;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Singleton helper for reading system properties and running shell commands.
 */
public class CommandUtil {
	
	private CommandUtil() {
		
	}
	
	public static final CommandUtil getSingleInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * SystemProperties is a hidden Android class reached by reflection. Any failure, or a null
	 * result, returns null.
	 */
	public String getProperty(String property){
		String ret = null;
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", new Class[]{String.class});
			Object obj = method.invoke(null, new Object[]{property});
			if(obj != null) {
				ret = (String)obj;
			}
		}catch (Throwable e) {}
		return ret;
	}
	
	public String exec(String command) {
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		Process process = null;
		try{
			// The command goes to the shell's stdin with a trailing newline, after a line that
			// discards stderr. Closing stdin lets the shell exit once the command is done.
			process = Runtime.getRuntime().exec("sh");
			bos = new BufferedOutputStream(process.getOutputStream());
			bis = new BufferedInputStream(process.getInputStream());
			bos.write("exec 2>/dev/null\n".getBytes());
			bos.write(command.getBytes());
            bos.write('\n');
            bos.flush();
            bos.close();
            // Only stdout is read, to its end, before waiting for the shell, so a full pipe
            // cannot block it. Any exception makes exec return null.
            String result = getStrFromBufferedInputStream(bis);
            process.waitFor();
            return result;
		}catch(Exception e) {
			return null;
		}finally{
			try {
				if(bos != null) {
					bos.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(bis != null) {
					bis.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			if(process != null) {
				process.destroy();
			}
		}
	}
	
	private static String getStrFromBufferedInputStream(BufferedInputStream bufferedInputStream) {  
        if(null == bufferedInputStream){  
            return "";  
        }  
        int BUFFER_SIZE = 512;  
        byte[] buffer = new byte[BUFFER_SIZE];  
        StringBuilder result = new StringBuilder();  
        try {  
        	int count;
            // Reading stops at end of stream. Bytes are decoded with the default charset.
            while((count = bufferedInputStream.read(buffer)) > 0){  
                result.append(new String(buffer, 0, count));  
            }  
        } catch (Exception e) {  
            e.printStackTrace();   
        }   
        return result.toString();  
    }  
	
	private static class SingletonHolder {
		private static final CommandUtil INSTANCE = new CommandUtil();
	}
}
