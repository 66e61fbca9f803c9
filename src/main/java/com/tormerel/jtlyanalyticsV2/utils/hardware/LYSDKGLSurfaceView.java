package com.tormerel.jtlyanalyticsV2.utils.hardware;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Tiny GL view used only to read the GPU name. When its surface is first created, the renderer
 * stores GL_RENDERER in HardwareInfoTools.GPU, calls HardwareInfoTools.onRendererInfoGet() and
 * then removes the view from the window on the UI thread.
 */
public class LYSDKGLSurfaceView extends GLSurfaceView {

    private final Activity activity;
    private boolean rendererRead = false;

    public LYSDKGLSurfaceView(Activity activity) {
        super(activity);
        this.activity = activity;
        setRenderer(new GpuRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private class GpuRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // A surface can be created again after onPause/onResume; the GPU is read only once.
            if (rendererRead) {
                return;
            }
            rendererRead = true;
            String renderer = gl.glGetString(GL10.GL_RENDERER);
            Log.i("egmc", "GL_RENDERER = " + renderer);
            HardwareInfoTools.GPU = renderer == null || renderer.length() == 0 ? "0" : renderer;
            HardwareInfoTools.onRendererInfoGet();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HardwareInfoTools.removeGLView(activity, LYSDKGLSurfaceView.this);
                    } catch (Exception e) {
                        Log.e("egmc", "removeGLView fail", e);
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    }
}
