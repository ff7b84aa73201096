/*
 * Runs a command through Runtime.exec and collects its standard output line by line, and offers
 * regex parsers for ping output. Callers pass the text from execute to the parse methods, which
 * return an empty string or -1 when nothing matches.
 */
package com.calbedor.ahnetwork.httpdns.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a shell command (ping) and reads its output.
 */
public class DosUtil {
    private static final Pattern PING_IP = Pattern.compile("from ([0-9a-fA-F.:]+)");
    private static final Pattern PING_IP_HEAD = Pattern.compile("\\(([0-9a-fA-F.:]+)\\)");
    private static final Pattern PING_TIME = Pattern.compile("time=([0-9.]+)");

    /**
     * The command's standard output, "" when it can't run.
     */
    public static String execute(String command) {
        Process process = null;
        StringBuilder out = new StringBuilder();
        try {
            // Runtime.exec splits the command on whitespace and runs no shell, so pipes and
            // redirections reach the program as plain arguments.
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Blocks until the command closes its output, for ping until it finishes its count;
            // standard error is not read.
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
            // waitFor comes after the stream is drained, so a full output pipe cannot keep the
            // process from exiting.
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            // A failure is logged, and the text read so far is still returned.
            LogUtil.e(DosUtil.class, "execute", command + ": " + e);
        } finally {
            if (process != null) {
                // destroy also ends the process when reading failed partway.
                process.destroy();
            }
        }
        return out.toString();
    }

    /**
     * The address that answered, e.g. "1.2.3.4" from "64 bytes from 1.2.3.4: ... time=12.3 ms".
     */
    public static String pingResultParseIp(String pingResult) {
        if (pingResult == null) {
            return "";
        }
        Matcher m = PING_IP.matcher(pingResult);
        if (m.find()) {
            return m.group(1).replaceAll(":$", "");
        }
        m = PING_IP_HEAD.matcher(pingResult);
        return m.find() ? m.group(1) : "";
    }

    /**
     * The round trip in ms, e.g. 12.3 from "time=12.3 ms"; -1 without an answer.
     */
    public static double pingResultParseTime(String pingResult) {
        if (pingResult == null) {
            return -1;
        }
        Matcher m = PING_TIME.matcher(pingResult);
        // Only the first time= is used, which is the first reply of a ping with several replies.
        return m.find() ? Double.parseDouble(m.group(1)) : -1;
    }
}
