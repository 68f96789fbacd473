/*
 * Fixed server settings: localhost, port 8080, success code 200 and no headers. The port list is a
 * single-element array holding 8081.
 */
package net.jalriro;

// ==================== 配置实现 ====================
public class DefaultServerConfig implements ServerConfig {

    /**
     * Public and mutable, and getPorts returns this same array, so a change by any caller is seen
     * by all.
     */
    public static final int[] ports = new int[]{8081};

    @Override
    public int getPort() {
        return 8080;
    }

    @Override
    public String getHost2() {
        return "localhost";
    }

    @Override
    public short getSuccessCode() {
        return 200;
    }

    @Override
    public String[] getHeaders() {
        // A new empty array is returned on each call.
        return new String[0];
    }

    @Override
    public int[] getPorts() {
        return ports;
    }
}
