/*
 * Contract for server port, host, success code, headers and port list.
 */
package net.jalriro;

// ==================== 配置接口 ====================
public interface ServerConfig {
    int getPort();

    String getHost2();

    short getSuccessCode();

    String[] getHeaders();


    int[] getPorts();
}
