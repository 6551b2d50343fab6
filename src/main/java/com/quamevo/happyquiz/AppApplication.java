package com.quamevo.happyquiz;

import android.app.Application;
import android.util.Log;

import com.zenrovel.pointhome.PointHomeSDK;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        // Application.onCreate runs once per process before any activity starts, so the SDK is set
        // up with the key and secret before any screen can use it.
        super.onCreate();

        // 1. SDK 초기화
        PointHomeSDK.INSTANCE.initializer(
                this,
                getString(R.string.api_key),    // res/values/strings.xml에 설정된 값 전달
                getString(R.string.api_secret)
        );

        // 2. 시스템 이벤트 리스너 설정
        PointHomeSDK.INSTANCE.setSystemEventListener(new PointHomeSDK.ISystemEventListener() {
            @Override
            public void onSystemEvent(String eventType) {
                // Both SDK listeners only log the event type string; nothing else in the app
                // reacts to these events.
                Log.d("SystemEvent Log",eventType);
            }
        });

        // 3. iFrame 이벤트 리스너
        PointHomeSDK.INSTANCE.setIFrameEventListener(new PointHomeSDK.IFrameEventListener() {
            @Override
            public void onIFrameEvent(String eventType) {
                Log.d("IFrameEvent Log",eventType);
            }
        });

        // 4. 로그 출력 설정 (true면 로그 출력)
        PointHomeSDK.INSTANCE.setLogTrace(true);

        // 5. 개발 모드 설정
        PointHomeSDK.INSTANCE.setDevelopMode(false);

    }
}
