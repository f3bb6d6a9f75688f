package roco.iot.sdk;

/**
 * 打印机连接端口。状态：101 已连接，102 连接失败，103 已关闭；状态变化时发给端口的 Handler（msg.what）
 */
public interface IPrinterPort {
    /**
     * The outcome is reported through getState and the port's Handler, not through a return value.
     */
    void open();

    void close();

    /**
     * @return 1 = 发送成功，-1 = 失败
     */
    int write(byte[] buffer);

    /**
     * @return 已收到的数据，没有数据时为 null
     */
    byte[] read();

    int getState();
}
