/*
 * Drives a serial printer through one shared instance. connect powers the board through a control
 * node, opens the link and keeps the instance, and close undoes both. Each print entry point
 * checks its input, then runs a job under one global lock: check paper, position the paper, send
 * content, finish the feed, stopping at the first step that fails. Every step writes a command,
 * then polls a fixed-length reply and compares it with expected answer arrays. Results reach the
 * listener through onResultSafely, which delivers them on the main thread. Five-argument print
 * overloads use the receipt feed sequence; four-argument overloads and prepareToPrintLabel use the
 * label sequence built on the black mark.
 */
package com.uc.pdasdk.print;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.uc.pdasdk.utils.UsefulUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import roco.iot.sdk.PrinterInstance;

/**
 * Has only a private constructor; callers use the static methods, which all act on the one shared
 * instance.
 */
public class Printer extends PrinterInstance {

    public static final int CONCENTRATION_DEFAULT = 8; // 打印浓淡 8（中）~ 31

    /**
     * movePaper case 1 treats a top equal to this as needing no feed, and measures back or forward
     * feeds from it.
     */
    public static final int TOP_NO_ACTION_NORMAL = 64; // 普通票据，top=64 保证不动纸

    /**
     * Same reference point for labels, used by movePaper case 4.
     */
    public static final int TOP_NO_ACTION_LABEL = 52; // 标签，top=52 保证不动纸

    /**
     * Null means not connected, and every public entry point checks it before starting work.
     * connect sets it only after a successful open, and close clears it.
     */
    private static Printer printer;

    /**
     * Used when connect receives a null listener; it logs the two printer-closed results and
     * ignores every other result.
     */
    private static final OnPrintListener LISTENER_DEFAULT = (result, reason, printFlag) -> {
        if (result == OnPrintListener.PrintResult.PRINTER_CLOSED
                || result == OnPrintListener.PrintResult.PREPARE_LABEL_PRINTER_CLOSED)
            Log.e(Printer.class.getSimpleName(), "printer is not connected!");
    };
    /**
     * Replaced on every connect call, including calls made while already connected, but not when
     * the open fails.
     */
    private static OnPrintListener listener = LISTENER_DEFAULT;

    private static final Object lock = new Object(); // 给打印指令加锁，否则会被打断

    /**
     * Bound to the main looper, so results raised on worker threads are posted here and run on the
     * main thread.
     */
    private static final Handler CALLBACK_FOR_CHILD_THREAD = new Handler(Looper.getMainLooper());

    // 硬件相关
    private static final String NODE_POWER_CTRL = ""; // 单片机电源控制节点
    /**
     * Written to the power node by connect; VALUE_POWER_OFF is written by close and after a failed
     * open.
     */
    private static final String VALUE_POWER_ON = "13 1 1";
    private static final String VALUE_POWER_OFF = "13 1 0";
    private static final Intent INTENT_MCU_POWER_ON = new Intent("com.gpiou.update.printer.high");
    private static final Intent INTENT_MCU_POWER_OFF = new Intent("");

    // 通信数据
    private static final String FLAG_PREPARE_LABEL = "prepareToPrintLabel";

    /**
     * Its one-byte reply is read by firstCheckPaper and compared with ANS_HAS_PAPER and
     * ANS_NO_PAPER.
     */
    private static final byte[] CMD_CHECK_PAPER = new byte[]{}; // 卡票状态检测

    private static final byte[] CMD_FORWARD_PAPER_4 = new byte[]{}; // 走纸 4

    private static final byte[] CMD_INIT = {0x1B, 0x40};

    private static final byte[] CMD_TEAR_LABEL = new byte[]{}; // 标签模式下，根据黑标找位置并撕纸

    private static final byte[] CMD_SECOND_BACK_PAPER = new byte[]{}; // 标签模式下，二次回纸

    /**
     * Any reply to the paper check other than these two, including none, counts as a failure.
     */
    private static final byte[] ANS_HAS_PAPER = {0b0000_0000}; // 有纸

    private static final byte[] ANS_NO_PAPER = {0b0000_0001};

    /**
     * movePaper, printText and printBmp read six or seven bytes and compare them with these arrays
     * using Arrays.equals, so the length and every byte must match.
     */
    private static final byte[] ANS_BACK_PAPER_OK = new byte[]{}; // 回纸结果

    private static final byte[] ANS_FORWARD_PAPER_OK = new byte[]{}; // 进纸结果

    private static final byte[] ANS_FORWARD_PAPER_NO_PAPER = new byte[]{}; // 进纸时，无纸

    private static final byte[] ANS_PRINT_TEXT_OK = new byte[]{}; // 打字完成

    private static final byte[] ANS_PRINT_TEXT_NO_PAPER = new byte[]{}; // 打字时发现无纸

    private static final byte[] ANS_PRINT_BMP_OK = new byte[]{};

    private static final byte[] ANS_PRINT_BMP_NO_PAPER = new byte[]{}; // 打图时发现无纸

    private static final byte[] ANS_TEAR_LABEL_OK = new byte[]{}; // 标签模式下，找到切纸缝隙并走纸到位

    private static final byte[] ANS_TEAR_LABEL_NO_PAPER = new byte[]{}; // 标签模式下，找缝隙时发现无纸

    private static final byte[] ANS_BLACK_FLAG_NOT_FOUND = new byte[]{}; // 标签模式下，没找到切纸缝隙

    /**
     * Holds the last reply read and is shared by all steps. Every read overwrites it, and each
     * caller of readFeedback runs inside synchronized(lock).
     */
    private static byte[] feedback;

    /**
     * Reached only from connect, which is the only place an instance is created.
     */
    private Printer(Handler handler) {
        super(new File(""), 115200, handler);
    }

    /**
     * 打开串口，打开打印机
     *
     * @param context  app 上下文环境
     * @param handler  用来执行串口线程的 handler
     * @param listener 监听打印结果
     */
    public static void connect(Context context, Handler handler, OnPrintListener listener) {
        // Only the first successful call builds the instance; later calls keep the open connection
        // and only swap the listener.
        if (printer == null) {
            printer = new Printer(handler); // 先执行构造函数初始化 handler

            // Power the board on and wait 200 ms before trying to open the port.
            writeNode(NODE_POWER_CTRL, VALUE_POWER_ON);
            UsefulUtils.delay(200);

            printer.openConnection(); // 尝试连接打印机

            // On failure the board is powered off again and the listener is left unchanged, so the
            // next connect retries from the start.
            if (!printer.isConnected()) {
                writeNode(NODE_POWER_CTRL, VALUE_POWER_OFF);
                printer = null; // 打开串口失败，置空，等下次继续打开
                return;
            }
        } // 保证多次调用 connect 时，不重复连接串口

        // A null listener falls back to the logging default.
        Printer.listener = listener == null ? LISTENER_DEFAULT : listener;
    }

    /**
     * 发送断开串口指令，关闭打印机
     */
    public static void close(Context context) {
        // Does nothing when not connected. The connection is closed before the instance is dropped
        // and the power is cut.
        if (printer != null) {
            printer.closeConnection();
            printer = null;
            writeNode(NODE_POWER_CTRL, VALUE_POWER_OFF);
        }
    }

    /**
     * Writes text to a control node path. An IOException is printed and swallowed, so connect and
     * close go on whether the write worked or not.
     */
    private static void writeNode(String path, String text) {
        try {
            FileWriter writer = new FileWriter(path);
            writer.write(text);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 非标票据，打印文字
     *
     * @param data   要打印的文字
     * @param top    打印前的走纸高度，8 ~ 304
     * @param fooder 打印后继续走纸的长度，0 ~ 248
     * @param name   打印任务名，用于回调和日志
     * @param async  是否在新线程中打印
     */
    public static void print(TextData data, int top, int fooder, String name, boolean async) {
        // These checks run on the caller's thread, so NO_CONTENT and PRINTER_CLOSED are reported
        // before any thread starts.
        if (data.text == null || data.text.isEmpty()) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name);
            return;
        }

        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name);
            return;
        }

        // Receipt job: paper check, move to the top position (case 1), print text, then feed the
        // fooder length (case 2). The && chain stops at the first false and each step reports its
        // own failure, so PRINT_OK is sent only when all four succeed.
        Runnable runnable = () -> {
            try {
                // The lock is held for the whole job, so the command and reply pairs of two jobs
                // cannot interleave on the port.
                synchronized (lock) {
                    if (firstCheckPaper(name) &&
                            movePaper(1, top, fooder, name) &&
                            printText(data, name) &&
                            movePaper(2, top, fooder, name))
                        onResultSafely(OnPrintListener.PrintResult.PRINT_OK, "", name);
                }
            } catch (NullPointerException e) {
                // close can set printer to null before or during the job; the next send then
                // throws here and the job reports PRINTER_CLOSED.
                onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name + " when got lock");
                e.printStackTrace();
            }
        };

        // With async false the caller blocks until the job ends, up to about 17 s for text (1 s
        // paper check, 3 s top feed, 10 s text, 3 s fooder). Callbacks still arrive on the main
        // thread either way.
        if (async)
            new Thread(runnable).start();
        else
            runnable.run();
    }

    /**
     * 非标票据，打印图片
     *
     * @param data   要打印的图片信息
     * @param top    打印前的走纸高度，8 ~ 304
     * @param fooder 打印后继续走纸的长度，0 ~ 248
     * @param name   打印任务名，用于回调和日志
     * @param async  是否在新线程中打印
     */
    public static void print(BitmapData data, int top, int fooder, String name, boolean async) {
        // Same flow as the text overload, with printBmp as the content step.
        if (data.bitmap == null) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name);
            return;
        }

        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name);
            return;
        }

        Runnable runnable = () -> {
            try {
                synchronized (lock) {
                    if (firstCheckPaper(name) &&
                            movePaper(1, top, fooder, name) &&
                            printBmp(data, name) &&
                            movePaper(2, top, fooder, name))
                        onResultSafely(OnPrintListener.PrintResult.PRINT_OK, "", name);
                }
            } catch (NullPointerException e) {
                onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name + " when got lock");
                e.printStackTrace();
            }
        };

        if (async)
            new Thread(runnable).start();
        else
            runnable.run();
    }

    /**
     * 非标票据，混合文字和图片
     *
     * @param data   使用 MixedData 依次添加要打印的文字和图片
     * @param top    打印前的走纸高度，8 ~ 304
     * @param fooder 打印后继续走纸的长度，0 ~ 248
     * @param name   打印任务名，用于回调和日志
     * @param async  是否在新线程中打印
     */
    public static void print(MixedData data, int top, int fooder, String name, boolean async) {
        // An empty list is rejected here, so printMixed always gets at least one entry.
        if (data.dataList.size() == 0) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name);
            return;
        }

        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name);
            return;
        }

        Runnable runnable = () -> {
            try {
                synchronized (lock) {
                    if (firstCheckPaper(name) &&
                            movePaper(1, top, fooder, name) &&
                            printMixed(data, name) &&
                            movePaper(2, top, fooder, name))
                        onResultSafely(OnPrintListener.PrintResult.PRINT_OK, "", name);
                }
            } catch (NullPointerException e) {
                onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name + " when got lock");
                e.printStackTrace();
            }
        };

        if (async)
            new Thread(runnable).start();
        else
            runnable.run();
    }

    /**
     * 标签票据，打印前先找到撕纸位置
     */
    public static void prepareToPrintLabel() {
        // Runs synchronously on the calling thread. Results use the PREPARE_LABEL_* values, which
        // firstCheckPaper and movePaper pick by matching the FLAG_PREPARE_LABEL task name.
        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PREPARE_LABEL_PRINTER_CLOSED, "", FLAG_PREPARE_LABEL);
            return;
        }

        try {
            synchronized (lock) {
                // Paper check, then case 3 seeks the tear position from the black mark.
                // PREPARE_LABEL_OK is sent only if both succeed.
                if (firstCheckPaper(FLAG_PREPARE_LABEL) &&
                        movePaper(3, 0, 0, FLAG_PREPARE_LABEL))
                    onResultSafely(OnPrintListener.PrintResult.PREPARE_LABEL_OK, "", FLAG_PREPARE_LABEL);
            }
        } catch (NullPointerException e) {
            onResultSafely(OnPrintListener.PrintResult.PREPARE_LABEL_PRINTER_CLOSED, "", FLAG_PREPARE_LABEL + " when got lock");
            e.printStackTrace();
        }
    }

    /**
     * Label flow with no fooder. After the content, case 5 pulls the paper back a second time and
     * case 6 seeks the black mark to the tear position.
     */
    public static void print(TextData data, int top, String name, boolean async) {
        if (data.text == null || data.text.isEmpty()) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name);
            return;
        }

        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name);
            return;
        }

        Runnable runnable = () -> {
            try {
                synchronized (lock) {
                    if (firstCheckPaper(name) &&
                            movePaper(4, top, 0, name) &&
                            printText(data, name) &&
                            movePaper(5, top, 0, name) &&
                            movePaper(6, top, 0, name))
                        onResultSafely(OnPrintListener.PrintResult.PRINT_OK, "", name);
                }
            } catch (NullPointerException e) {
                onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name + " when got lock");
                e.printStackTrace();
            }
        };

        if (async)
            new Thread(runnable).start();
        else
            runnable.run();
    }

    /**
     * Label flow with printBmp as the content step.
     */
    public static void print(BitmapData data, int top, String name, boolean async) {
        if (data.bitmap == null) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name);
            return;
        }

        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name);
            return;
        }

        Runnable runnable = () -> {
            try {
                synchronized (lock) {
                    if (firstCheckPaper(name) &&
                            movePaper(4, top, 0, name) &&
                            printBmp(data, name) &&
                            movePaper(5, top, 0, name) &&
                            movePaper(6, top, 0, name))
                        onResultSafely(OnPrintListener.PrintResult.PRINT_OK, "", name);
                }
            } catch (NullPointerException e) {
                onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name + " when got lock");
                e.printStackTrace();
            }
        };

        if (async)
            new Thread(runnable).start();
        else
            runnable.run();
    }

    /**
     * Label flow with printMixed as the content step.
     */
    public static void print(MixedData data, int top, String name, boolean async) {
        if (data.dataList.size() == 0) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name);
            return;
        }

        if (printer == null) {
            onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name);
            return;
        }

        Runnable runnable = () -> {
            try {
                synchronized (lock) {
                    if (firstCheckPaper(name) &&
                            movePaper(4, top, 0, name) &&
                            printMixed(data, name) &&
                            movePaper(5, top, 0, name) &&
                            movePaper(6, top, 0, name))
                        onResultSafely(OnPrintListener.PrintResult.PRINT_OK, "", name);
                }
            } catch (NullPointerException e) {
                onResultSafely(OnPrintListener.PrintResult.PRINTER_CLOSED, "", name + " when got lock");
                e.printStackTrace();
            }
        };

        if (async)
            new Thread(runnable).start();
        else
            runnable.run();
    }

    /**
     * Sends the check command and reads one byte within 1 s. The appended suffix lets
     * prepareToPrintLabel be recognised by exact comparison, so only that task name gets the
     * PREPARE_LABEL_* results.
     */
    private static boolean firstCheckPaper(String name) {
        name += " firstCheckPaper";
        if (sendByteData(CMD_CHECK_PAPER, name)) {
            feedback = readFeedback(1, 1000, name);
            boolean isPreparingLabel = name.equals(FLAG_PREPARE_LABEL + " firstCheckPaper");
            // A timeout gives null, which matches neither answer, so it is reported as a failure
            // with the text "null" from Arrays.toString.
            if (Arrays.equals(feedback, ANS_NO_PAPER))
                onResultSafely(isPreparingLabel ? OnPrintListener.PrintResult.PREPARE_LABEL_NO_PAPER : OnPrintListener.PrintResult.NO_PAPER, "", name);
            else if (!Arrays.equals(feedback, ANS_HAS_PAPER))
                onResultSafely(isPreparingLabel ? OnPrintListener.PrintResult.PREPARE_LABEL_FAILED : OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
            else
                return true;
        }

        // Also reached when the send fails; sendByteData has already reported that failure.
        return false;
    }

    /**
     * 以不同的顺序走纸，保证两端对齐即可
     *
     * @param param  1: 非标模式，按 top 回纸或走纸
     *               2: 非标模式，按 fooder 继续走纸
     *               3: 标签模式，准备打印时找位置撕纸
     *               4: 标签模式，按 top 回纸或走纸
     *               5: 标签模式，二次回纸
     *               6: 标签模式，找缝隙撕纸
     * @param top    打印前的走纸高度
     * @param fooder 打印后继续走纸的长度
     * @return false = 打印失败
     */
    private static boolean movePaper(int param, int top, int fooder, String name) {
        // Holds the outcome of the last send. Cases that do not return early return it, so a
        // failed send ends in false after sendByteData has reported it.
        boolean sendSuccess;
        switch (param) {
            case 1:
                // Clamps top to 8..304; for example, 3 becomes 8 and 400 becomes 304.
                if (top <= 8)
                    top = 8;
                else if (top > 304)
                    top = 304;

                if (top == TOP_NO_ACTION_NORMAL) return true;

                // Feeds back 4 units past the target, then forward 4. For example, top 40 gives
                // backPaper 64 - 40 + 4 = 28, then 4 forward, a net 24 back, which equals 64 - 40.
                if (top < TOP_NO_ACTION_NORMAL) { // 回纸
                    byte backPaper = (byte) (TOP_NO_ACTION_NORMAL - top + 4);
                    name += " setTop " + top + " backPaper " + backPaper;
                    sendSuccess = sendByteData(new byte[]{}, name);
                    if (sendSuccess) {
                        feedback = readFeedback(6, 2000, name);
                        if (!Arrays.equals(feedback, ANS_BACK_PAPER_OK)) {
                            onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                            return false;
                        }

                        // Swaps the "backPaper N" suffix for "forwardPaper 4", so the log name
                        // keeps the task and setTop prefix.
                        name = name.substring(0, name.lastIndexOf("backPaper")) + "forwardPaper 4";
                        sendSuccess = sendByteData(CMD_FORWARD_PAPER_4, name);
                        if (sendSuccess) {
                            feedback = readFeedback(6, 1000, name);
                            if (Arrays.equals(feedback, ANS_FORWARD_PAPER_NO_PAPER)) {
                                onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", name);
                                return false;
                            }

                            if (!Arrays.equals(feedback, ANS_FORWARD_PAPER_OK)) {
                                onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                                return false;
                            }
                        }
                    }
                } else { // 走纸
                    // A top above 64 feeds forward by the difference; for example, top 100 gives
                    // forwardPaper 36.
                    byte forwardPaper = (byte) (top - TOP_NO_ACTION_NORMAL);
                    name += " setTop " + top + " forwardPaper " + forwardPaper;
                    sendSuccess = sendByteData(new byte[]{}, name);
                    if (sendSuccess) {
                        feedback = readFeedback(6, 3000, name);
                        if (Arrays.equals(feedback, ANS_FORWARD_PAPER_NO_PAPER)) {
                            onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", name);
                            return false;
                        }

                        if (!Arrays.equals(feedback, ANS_FORWARD_PAPER_OK)) {
                            onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                            return false;
                        }
                    }
                }
                break;
            case 2:
                // Clamps fooder to 0..248. Zero or any negative value sends nothing and succeeds.
                if (fooder <= 0)
                    fooder = 0;
                else if (fooder > 248)
                    fooder = 248;

                if (fooder == 0) return true;

                byte forwardMorePaper = (byte) fooder;
                name += " forwardMorePaper " + forwardMorePaper;
                sendSuccess = sendByteData(new byte[]{}, name);
                if (sendSuccess) {
                    feedback = readFeedback(6, 3000, name);
                    if (Arrays.equals(feedback, ANS_FORWARD_PAPER_NO_PAPER)) {
                        onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", name);
                        return false;
                    }

                    if (!Arrays.equals(feedback, ANS_FORWARD_PAPER_OK)) {
                        onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                        return false;
                    }
                }
                break;
            // Cases 3 and 6 share the tear step and allow up to 5 s for the six-byte reply. The "
            // tearLabel" suffix plus an exact name match separates prepareToPrintLabel from a
            // label print.
            case 3:
            case 6:
                name += " tearLabel";
                sendSuccess = sendByteData(CMD_TEAR_LABEL, name);
                if (sendSuccess) {
                    feedback = readFeedback(6, 5000, name);
                    boolean isPreparingLabel = name.equals(FLAG_PREPARE_LABEL + " tearLabel");
                    // Checks run in order: no paper, then black mark not found, then any reply
                    // other than OK, a timeout included, as a general failure.
                    if (Arrays.equals(feedback, ANS_TEAR_LABEL_NO_PAPER)) {
                        onResultSafely(isPreparingLabel ? OnPrintListener.PrintResult.PREPARE_LABEL_NO_PAPER : OnPrintListener.PrintResult.NO_PAPER, "", name);
                        return false;
                    } else if (Arrays.equals(feedback, ANS_BLACK_FLAG_NOT_FOUND)) {
                        onResultSafely(isPreparingLabel ? OnPrintListener.PrintResult.PREPARE_LABEL_BLACK_FLAG_NOT_FOUND : OnPrintListener.PrintResult.BLACK_FLAG_NOT_FOUND, "", name);
                        return false;
                    } else if (!Arrays.equals(feedback, ANS_TEAR_LABEL_OK)) {
                        onResultSafely(isPreparingLabel ? OnPrintListener.PrintResult.PREPARE_LABEL_FAILED : OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                        return false;
                    }
                } else
                    return false;
                break;
            case 4:
                // Label clamp is 4..300 around the reference 52. For example, 20 gives backPaper
                // 52 - 20 + 4 = 36, then 4 forward, a net 32 back; 100 gives forwardPaper 48.
                if (top <= 4)
                    top = 4;
                else if (top > 300)
                    top = 300;

                if (top == TOP_NO_ACTION_LABEL) return true;

                if (top < TOP_NO_ACTION_LABEL) { // 回纸
                    byte backPaper = (byte) (TOP_NO_ACTION_LABEL - top + 4);
                    name += " setTop " + top + " backPaper " + backPaper;
                    sendSuccess = sendByteData(new byte[]{}, name);
                    if (sendSuccess) {
                        feedback = readFeedback(6, 2000, name);
                        if (!Arrays.equals(feedback, ANS_BACK_PAPER_OK)) {
                            onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                            return false;
                        }

                        name = name.substring(0, name.lastIndexOf("backPaper")) + "forwardPaper 4";
                        sendSuccess = sendByteData(CMD_FORWARD_PAPER_4, name);
                        if (sendSuccess) {
                            feedback = readFeedback(6, 1000, name);
                            if (Arrays.equals(feedback, ANS_FORWARD_PAPER_NO_PAPER)) {
                                onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", name);
                                return false;
                            }

                            if (!Arrays.equals(feedback, ANS_FORWARD_PAPER_OK)) {
                                onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                                return false;
                            }
                        }
                    }
                } else { // 走纸
                    byte forwardPaper = (byte) (top - TOP_NO_ACTION_LABEL);
                    name += " setTop " + top + " forwardPaper " + forwardPaper;
                    sendSuccess = sendByteData(new byte[]{}, name);
                    if (sendSuccess) {
                        feedback = readFeedback(6, 3000, name);
                        if (Arrays.equals(feedback, ANS_FORWARD_PAPER_NO_PAPER)) {
                            onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", name);
                            return false;
                        }

                        if (!Arrays.equals(feedback, ANS_FORWARD_PAPER_OK)) {
                            onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                            return false;
                        }
                    }
                }
                break;
            // Second pull-back after the content. Only ANS_BACK_PAPER_OK within 2 s counts as
            // success.
            case 5:
                name += " secondBackPaper";
                sendSuccess = sendByteData(CMD_SECOND_BACK_PAPER, name);
                if (sendSuccess) {
                    feedback = readFeedback(6, 2000, name);
                    if (!Arrays.equals(feedback, ANS_BACK_PAPER_OK)) {
                        onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                        return false;
                    }
                } else
                    return false;
                break;
            default:
                // An unknown step number returns false with no callback.
                return false;
        }

        return sendSuccess;
    }

    /**
     * 发送文字
     */
    private static boolean printText(TextData data, String name) {
        // Text job: init, then density, alignment, line height and print-mode settings, then the
        // text bytes. The printer's seven-byte reply, awaited up to 10 s, decides the result.
        name += " printText";
        boolean sendSuccess = sendByteData(CMD_INIT, name + " init");
        // The settings chain stops at the first failed send; that send reports its own failure
        // through sendByteData.
        if (sendSuccess)
            sendSuccess = setConcentration(data.concentration, name)
                    && setAlign(data.align, name)
                    && setLineHeight(data.lineHeight, name)
                    && setPrintMode(data.isBold, data.isDoubleHeight, data.isDoubleWidth, data.isUnderLine, name);
        else
            return false;
        if (sendSuccess) {
            // The text is encoded with the printer's encoding by getBytes.
            sendSuccess = sendByteData(getBytes(data.text), name);
            if (sendSuccess) {
                feedback = readFeedback(7, 10000, name);
                if (Arrays.equals(feedback, ANS_PRINT_TEXT_NO_PAPER)) {
                    onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", name);
                    return false;
                }

                if (!Arrays.equals(feedback, ANS_PRINT_TEXT_OK)) {
                    onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), name);
                    return false;
                }
            }
        }

        // False here means a send failed, and sendByteData has already reported it.
        return sendSuccess;
    }

    /**
     * 发送图片，逐段发送并等待打印结果
     */
    private static boolean printBmp(BitmapData data, String name) {
        // Sections are built before anything is sent, so a bitmap that yields null never reaches
        // the printer.
        byte[][] sectionBytes = data.getPrintBytes();
        if (sectionBytes == null) {
            onResultSafely(OnPrintListener.PrintResult.NO_CONTENT, "", name + "when getPrintBytes");
            return false;
        }

        name += " printBmp";
        boolean sendSuccess;
        sendSuccess = sendByteData(CMD_INIT, name + " init");
        if (sendSuccess) {
            // Density and then the left margin follow init, and both must succeed before any
            // section is sent.
            sendSuccess = setConcentration(data.concentration, name)
                    && setLeft(data.left, name);
        } else
            return false;

        if (!sendSuccess) return false;

        name += " section ";
        int sectionNum = sectionBytes.length;
        int i = 0;
        // Each section is sent and must be confirmed with ANS_PRINT_BMP_OK within 15 s before the
        // next one goes out, so a no-paper reply stops the image part way. Names count from 1, for
        // example "job printBmp section 2/3".
        while (i < sectionNum) {
            byte[] bytes = sectionBytes[i];
            String sectionName = name + ++i + "/" + sectionNum;
            sendSuccess = sendByteData(bytes, sectionName);
            if (!sendSuccess) return false;

            feedback = readFeedback(7, 15000, sectionName);
            if (Arrays.equals(feedback, ANS_PRINT_BMP_NO_PAPER)) {
                onResultSafely(OnPrintListener.PrintResult.NO_PAPER, "", sectionName);
                return false;
            }

            if (!Arrays.equals(feedback, ANS_PRINT_BMP_OK)) {
                onResultSafely(OnPrintListener.PrintResult.PRINT_FAILED, Arrays.toString(feedback), sectionName);
                return false;
            }
        }

        // 没有任何分段时视为失败
        return sectionNum > 0 && sendSuccess;
    }

    /**
     * 发送混合模式信息
     */
    private static boolean printMixed(MixedData data, String name) {
        // Walks the list in order, printing each TextData or BitmapData through printText or
        // printBmp, each with its own init; entries of any other type are skipped. The first
        // failure stops the walk. The result is that of the last printed entry, and stays false if
        // no entry was printable.
        boolean sendSuccess = false;
        String tempName;
        int dataNum = data.dataList.size();
        int i = 0;
        while (i < dataNum) {
            Object obj = data.dataList.get(i);
            // Part names look like "job printMixed part 2/3", and the content step appends its own
            // suffix.
            tempName = name + " printMixed part " + ++i + "/" + dataNum;
            if (obj instanceof TextData) {
                sendSuccess = printText((TextData) obj, tempName);
                if (!sendSuccess) return false;
            } else if (obj instanceof BitmapData) {
                sendSuccess = printBmp((BitmapData) obj, tempName);
                if (!sendSuccess) return false;
            }
        }

        return sendSuccess;
    }

    /**
     * 发送打印浓淡浓度信息
     *
     * @param concentration 打印浓淡
     * @return false = 打印失败
     */
    private static boolean setConcentration(int concentration, String name) {
        // Four-byte command whose last byte is the density XOR 0x72; for example, 8 gives 0x7A
        // (122).
        byte[] cmd = {0b0001_0010, 0b01100000, (byte) concentration, (byte) (concentration ^ 0b0111_0010)};

        return sendByteData(cmd, name + " setConcentration " + concentration);
    }

    /**
     * 发送打印文字对齐信息
     *
     * @param align 0 = 不发送指令；1 = 居中；其他 = 右对齐
     * @return false = 打印失败
     */
    private static boolean setAlign(int align, String name) {
        // Zero sends nothing. Other values go into the third byte unchanged; for example, 2 is
        // sent as 0x02 and logged as "right".
        if (align == 0) return true;

        byte[] cmd = {0x1B, 0b01100001, (byte) align};

        return sendByteData(cmd, name + " setAlign " + (align == 1 ? "center" : "right"));
    }

    /**
     * 发送打印文字行间距信息
     *
     * @param lineHeight 设置行间距。如果值为0，则使用默认的行间距
     * @return false = 打印失败
     */
    private static boolean setLineHeight(int lineHeight, String name) {
        if (lineHeight == 0) return true;

        // The byte cast keeps the low 8 bits, so values 0..255 reach the printer as given.
        byte[] cmd = {0x1B, 0b00110011, (byte) lineHeight};

        return sendByteData(cmd, name + " setLineHeight " + lineHeight);
    }

    /**
     * 发送打印文字粗体、倍高、倍宽、下划线信息
     *
     * @param isBold         设置粗体
     * @param isDoubleHeight 设置双倍的高度
     * @param isDoubleWidth  设置双倍的宽度
     * @param isUnderLine    设置下划线
     * @return false = 打印失败
     */
    private static boolean setPrintMode(boolean isBold, boolean isDoubleHeight, boolean isDoubleWidth, boolean isUnderLine, String name) {
        byte[] cmd = {};
        name += " setPrintMode";
        if (isBold) {
            cmd[2] |= 0x08;
            name += " bold &";
        }
        if (isDoubleHeight) {
            cmd[2] |= 0x10;
            name += " doubleHeight &";
        }
        if (isDoubleWidth) {
            cmd[2] |= 0x20;
            name += " doubleWidth &";
        }
        if (isUnderLine) {
            cmd[2] |= 0x80;
            name += " underline &";
        }

        if (cmd[2] == 0) return true;

        name = name.substring(0, name.length() - 2);

        return sendByteData(cmd, name);
    }

    /**
     * A left value of zero or less sends nothing and succeeds.
     */
    private static boolean setLeft(int left, String name) {
        if (left <= 0) return true;

        byte[] cmd = new byte[]{};

        return sendByteData(cmd, name + " setLeft " + left);
    }

    /**
     * Every command write goes through here. If close has set printer to null, the read below
     * throws NullPointerException, which the print jobs and prepareToPrintLabel catch.
     */
    private static boolean sendByteData(byte[] bytesData, String name) {
        printer.read(); // 清空串口中残留的数据

        // Success means the library send returned exactly 1. On failure the result is
        // SEND_DATA_FAILED, or PREPARE_LABEL_SEND_DATA_FAILED when the name starts with
        // FLAG_PREPARE_LABEL.
        boolean isSuccess = printer.sendByteData(bytesData) == 1;
        if (!isSuccess) {
            Log.e(name, "send data to printer failed");
            onResultSafely(name.startsWith(FLAG_PREPARE_LABEL) ? OnPrintListener.PrintResult.PREPARE_LABEL_SEND_DATA_FAILED : OnPrintListener.PrintResult.SEND_DATA_FAILED, "", name);
        } else
            Log.i(name, "send data to printer success");

        return isSuccess;
    }

    /**
     * 读取串口信息，超时返回 null
     */
    private static byte[] readFeedback(int num, int timeout, String name) {
        // Polls printer.read with no pause until num bytes are collected or timeout ms have
        // passed. Chunks are appended in order and bytes past num in the last chunk are dropped.
        // For example, num 6 with two reads of 4 bytes copies 4, then 2, and returns. A partial
        // reply at timeout gives null.
        byte[] result = new byte[num];
        int validNum = 0;
        byte[] bytes;
        long t0 = System.currentTimeMillis();
        while (true) {
            if (System.currentTimeMillis() - t0 > timeout) break;

            bytes = printer.read();
            if (bytes != null) {
                int byteNum = Math.min(num - validNum, bytes.length);
                System.arraycopy(bytes, 0, result, validNum, byteNum);
                validNum += byteNum;
                if (validNum == num) {
                    Log.i(name + " feedback", Arrays.toString(result));
                    return result;
                }
            }
        }

        Log.e(name + " feedback", "null");

        return null;
    }

    /**
     * 使用打印机配置的编码转换文字，失败时使用默认编码
     */
    private static byte[] getBytes(String text) {
        // Starts with the platform default encoding, so an encoding the runtime does not support
        // still yields bytes.
        byte[] bytes = text.getBytes();
        try {
            bytes = text.getBytes(printer.getEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Called from both worker and main threads. On the main thread the listener runs at once;
     * otherwise the call is posted to the main looper and reads the listener field only when it
     * runs.
     */
    private static void onResultSafely(final OnPrintListener.PrintResult result, final String feedbackBytes, final String name) {
        if (Looper.myLooper() == Looper.getMainLooper())
            listener.onResult(result, feedbackBytes, name);
        else
            CALLBACK_FOR_CHILD_THREAD.post(() -> listener.onResult(result, feedbackBytes, name));
        // Feedback text is added to the log line only when it is non-empty.
        Log.i(name + " onResult", result.toString() + (feedbackBytes.equals("") ? feedbackBytes : ", feedbackBytes -> " + feedbackBytes));
    }

}
