/*
 * Writes timestamped log lines at four severities to standard out, to one file, or to one file per
 * day. All state is static and shared: the output style, the level threshold, the file name and
 * prefix, and the open writer. Each public error, warning, message and debug overload builds a
 * string and checks the level; passing lines go to print. print adds the time and app tag, then
 * sends the line where style says. It opens the writer lazily, and in style 2 reopens it when the
 * day changes. setStyle closes any open writer so the next line opens a fresh one. main exercises
 * all three styles.
 */
package com.eldero.common.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogWriter {
	
    public final static int NONE = 0;
    public final static int ERROR = 1;
    public final static int WARNING = 2;
    public final static int MESSAGE = 3;
    public final static int DEBUG = 4;

    private static PrintWriter out;
    private static String AppName= "JCMS";
    private static int style = 0;
    /**
     * Threshold for output: a severity prints when level is above the one below it. With WARNING
     * (2), error and warning print, while message and debug do not.
     */
    private static int level = WARNING;
    private static String logFileName = "";
    private static String logFileNamePrefix = "";
    /**
     * Time of the last style-2 print; its day is compared with the current one to decide whether
     * to start a new file.
     */
    private static Date lastUpdateLogFileDate = new Date();
    private final static String LogDateForamt = "MM-dd HH:mm:ss";
    private final static String LogFileDateForamt = "yyyy-MM-dd";

    /*
     * 写Log文件时指定log文件的名称
     */
    public static void setLogFileName(String strName){
      logFileName = strName;
    }

    /**
     * 得到log文件的名称
     * @return String
     */
    public static String getLogFileName(){
      return logFileName;
    }

    /**
     * 设置Log信息中的程序标识
     * @param appName String
     */
    public static void setAppName(String appName){
      AppName = appName;
    }

    public static void setLogFileNamePrefix(String value){
       logFileNamePrefix = value;
    }
    
    public static String getLogFileNamePrefix(){
    	   return logFileNamePrefix;
    }

    /**
     * Sets where messages are written: 0 to standard out,
     * 1 to the file set with setLogFileName, 2 to a new file
     * per day in the directory set with setLogFileName.
     * Closes any open log file.
     *
     * @param value the output style
     */
    public static void setStyle(int value) {
        outFree();
        style = value;
    }

    /**
     * Gets where messages are written.
     *
     * @return the output style
     */
    public static int getStyle() {
        return style;
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static int getLevel() {
        return level;
    }

    /**
     * The Object and Exception overloads call toString, so a null argument throws rather than
     * logging.
     */
    public final static void error( Object obj ) {
        error( obj.toString() );
    }

    public final static void error( Exception ex ) {
        error( ex.toString() );
    }

    /**
     * Class and class-name overloads put the class in parentheses before the message.
     */
    public final static void error( String s, Class cls ) {
        error(" ("+cls.toString()+") "+s);
    }

    public final static void error( String s, String clsName ) {
        error(" ("+clsName+") "+s);
    }

    public final static void error( String s ) {
        // Prints for every level except NONE.
        if ( level > NONE )
            print( "[error]: " + s );
    }

    public final static void warning( Object obj ) {
        warning( obj.toString() );
    }

    public final static void warning( Exception ex ) {
        warning( ex.toString() );
    }

    public final static void warning( String s, Class cls ) {
        warning(" ("+cls.toString()+") "+s);
    }

    public final static void warning( String s, String clsName ) {
        warning(" ("+clsName+") "+s);
    }

    public final static void warning( String s ) {
        if ( level > ERROR )
            print( "[warning]: " + s );

    }

    public final static void message ( Object obj ) {

        message( obj.toString() );
    }

    public final static void message( Exception ex ) {

        message( ex.toString() );
    }

    public final static void message( String s, Class cls ) {
        message(" ("+cls.toString()+") "+s);
    }

    public final static void message( String s, String clsName ) {
        message(" ("+clsName+") "+s);
    }

    public final static void message( String s ) {
        if ( level > WARNING )
            print( "[message]: " + s );

    }

    public final static void debug( Object obj ) {
       debug( obj.toString() );
    }

    public final static void debug( Exception ex ) {
        debug( ex.toString() );
    }

    public final static void debug( String s, Class cls ) {
        debug(" ("+cls.toString()+") "+s);
    }

    public final static void debug( String s, String clsName ) {
        debug(" ("+clsName+") "+s);
    }

    public final static void debug( String s ) {
        if ( level > MESSAGE )
            print( "[debug]: " + s );

    }

    /**
     * Lines read "[MM-dd HH:mm:ss] [AppName] [severity]: text"; the app tag is left out when
     * AppName is null or empty.
     */
    private final static void print( String message ) {
    	
    	Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(LogDateForamt);
        
        String strDate = "[" + formatter.format(date) + "]";
        String strMsg = strDate;

        if(AppName != null && !AppName.equalsIgnoreCase(""))
            strMsg += " [" + AppName + "]";

        strMsg += " " + message;

        switch(style) {
        case 0: //stdout output
        	System.out.println(strMsg);
        	break;
        case 1: //file output
        	// The writer is opened once in append mode with auto-flush and reused; if it cannot
        	// open, or no name is set, the line falls back to standard out.
        	if(out != null) out.println(strMsg);
        	else if(logFileName != null && !logFileName.equalsIgnoreCase("")) {
				try {
					out = new PrintWriter(new FileWriter(logFileName, true), true);
					out.println(strMsg);
				} catch (IOException ex) {
					System.out.println("Can not open log file:" + logFileName);
		            out = null;
		            System.out.println(strMsg);
				}
        	}
        	else System.out.println(strMsg);
        	break;
        case 2://let new file for next day
        	// In this style logFileName is a directory. When the day matches the last print and a
        	// writer is open, that writer is reused; otherwise a file is opened whose name is the
        	// prefix, the yyyy-MM-dd date and ".txt".
        	if(logFileName != null && !logFileName.equalsIgnoreCase("")) {
        		SimpleDateFormat fileDateFormatter = new SimpleDateFormat(LogFileDateForamt);
        		String currentDate = fileDateFormatter.format(date);
        		String lastDate = fileDateFormatter.format(lastUpdateLogFileDate);

        		if(currentDate.equalsIgnoreCase(lastDate) && out != null) {
        			out.println(strMsg);
        		}
        		else if(currentDate.equalsIgnoreCase(lastDate) && out != null) {
        			System.out.println(strMsg);
        		}
        		else {
        			String strFileName = logFileName;
        			// Adds a separator unless the directory already ends with one, so "logs" and
        			// "logs/" both give "logs/" followed by the prefix and date.
        			if(strFileName.lastIndexOf(File.separator) != strFileName.length()-1)
        				strFileName += File.separator;

        			strFileName += logFileNamePrefix + currentDate + ".txt";

        			// Closes the previous day's file before opening the new one.
        			if(out != null) outFree();

        			try {
        				out = new PrintWriter(new FileWriter(strFileName, true), true);
        				out.println(strMsg);
        			} catch (IOException ex) {
        				System.out.println("Can not open log file:" + strFileName);
        				out = null;
        				System.out.println(strMsg);
        			}
        		}
        	}
        	else {
        		System.out.println(strMsg);
        	}
        	// Updated on every style-2 print, including the fallback to standard out when no
        	// directory is set.
        	lastUpdateLogFileDate = date;
            break;
        default:
        	System.out.println(strMsg);
        	break;
        }
    }

    /**
     * Closing errors are reported to standard out, and the writer reference is cleared either way,
     * so the next print reopens a file.
     */
    private static void outFree() {
		try {
			if(out!=null) {
				out.close();
				out = null;
			}
		}catch(Exception ex) {
			System.out.println("Can not close log file:"+logFileName);
			ex.printStackTrace();
			out = null;
		}
    }

    /**
     * Holds the Class looked up in main, so the lookup by name happens only when it is still null.
     */
    static Class cachedClass;
	public static void main(String[] args){

		LogWriter.setStyle(0); //stdout
		LogWriter.setLevel(LogWriter.DEBUG);
		error("error");
		warning("warning");
		message("message");
		debug("debug");
		Class c = cachedClass;
		
		if (c == null) {

			try {
				
				c = cachedClass = Class.forName("com.eldero.common.log.LogWriter");

			} catch (ClassNotFoundException e) {
				
				throw new NoClassDefFoundError(e.getMessage());
			}
			
			cachedClass = c;
		}
		
		debug("class", c);

		LogWriter.setStyle(1); //File

		// Style 1 takes a full file path.
		String strName = "c:\\1.txt";

		LogWriter.setLogFileName(strName);
		LogWriter.setLevel(LogWriter.DEBUG);
		error("error");
		warning("warning");
		message("message");
		debug("debug");

		LogWriter.setStyle(2); //file auto create for Date
		// Style 2 takes a directory, here ending with a separator, so no extra separator is added.
		String strPath = "c:\\";
		LogWriter.setLogFileName(strPath);
		LogWriter.setLevel(LogWriter.DEBUG);
		error("error");
		warning("warning");
		message("message");
		debug("debug");
	}
}
