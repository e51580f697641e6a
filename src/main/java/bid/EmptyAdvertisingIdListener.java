/*
 * A listener whose two callbacks do nothing; buildRequest adds a new one on each build.
 */
package bid;

import deviceid.AdvertisingIdListener;

// 忽略广告 ID 获取过程中的错误与消息
public class EmptyAdvertisingIdListener implements AdvertisingIdListener {

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onSuccess(String message) {
    }
}
