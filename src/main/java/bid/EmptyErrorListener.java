package bid;

import deviceid.ErrorListener;

// 忽略广告 ID 获取过程中的错误与消息
public class EmptyErrorListener implements ErrorListener {

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onSuccess(String message) {
    }
}
