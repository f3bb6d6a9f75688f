/*
 * Declares the one callback that reports a print job's outcome as a PrintResult value, a reason
 * string and the job name.
 */
package com.uc.pdasdk.print;

/**
 * 打印结果回调，Printer 在主线程调用
 */
public interface OnPrintListener {

    /**
     * @param result    打印结果
     * @param reason    失败时打印机返回的字节（Arrays.toString），其他情况为空
     * @param printFlag 打印任务名
     */
    void onResult(PrintResult result, String reason, String printFlag);

    /**
     * Thirteen outcomes; the PREPARE_LABEL_ values form a set apart from the plain print results.
     */
    enum PrintResult {
        NO_CONTENT, PRINTER_CLOSED, SEND_DATA_FAILED, NO_PAPER, PRINT_FAILED, PRINT_OK, BLACK_FLAG_NOT_FOUND,
        PREPARE_LABEL_PRINTER_CLOSED, PREPARE_LABEL_SEND_DATA_FAILED, PREPARE_LABEL_NO_PAPER,
        PREPARE_LABEL_BLACK_FLAG_NOT_FOUND, PREPARE_LABEL_FAILED, PREPARE_LABEL_OK
    }
}
