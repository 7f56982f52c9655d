/*
 * Shows video drawn by the native player from MainApp.getJni() on an OpenGL ES 3 surface. The
 * inner renderer passes the surface lifecycle to the native side: gLInit when the surface is
 * created, gLResize when its size changes and gLRender for each frame. surfaceDestroyed calls
 * gLUninit before the view gives up the surface.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.huamaitel.api.HMCallback;
import com.norsavik.kbuyer.MainApp;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlayView extends GLSurfaceView {
    private GL10 gl10;
    private boolean isFirstIn = true;

    public PlayView(Context context) {
        super(context);

        try {
            // GLSurfaceView requires the client version to be set before setRenderer.
            setEGLContextClientVersion(3);

            // playRenderer is declared below, but field initializers run before this constructor
            // body, so it is already set here; setRenderMode must come after setRenderer.
            setRenderer(playRenderer);
            setRenderMode(RENDERMODE_CONTINUOUSLY);
            // Lets the native side ask for a redraw.
            MainApp.getJni().setRenderCallback(new HMCallback.RenderCallback() {
                @Override
                public void onRequest() {
                    requestRender();
                }
            });
        } catch (Exception e) {

        }


    }

    private final PlayRenderer playRenderer = new PlayRenderer();

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Native GL resources are released first, while the surface still exists; the super
            // call then tears down the surface on the GL side.
            MainApp.getJni().gLUninit();
        } catch (Exception e) {

        }

        super.surfaceDestroyed(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class PlayRenderer implements Renderer {

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            try {
                gl.glDisable(GL10.GL_DITHER);
                gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                        GL10.GL_FASTEST);

                gl.glShadeModel(GL10.GL_SMOOTH);

                gl.glEnable(GL10.GL_DEPTH_TEST);

                gl.glDepthFunc(GL10.GL_LEQUAL);

                gl.glViewport(0, 0, width, height);

                gl.glMatrixMode(GL10.GL_PROJECTION);

                gl.glLoadIdentity();

                // Width over height; 1280 by 720 gives about 1.78, so the frustum spans -1.78 to
                // 1.78 horizontally and -1 to 1 vertically.
                float ratio = (float) width / height;

                gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
                // The native renderer learns the new size only after the GL viewport has been set.
                MainApp.getJni().gLResize(width, height);

            } catch (Exception e) {

            }

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            try {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

                // 第一帧只清屏，不渲染
                if (isFirstIn) {
                    // isFirstIn starts true and is never set back, so only the first frame after
                    // the view is built is skipped, not the first frame after a surface is
                    // recreated.
                    isFirstIn = false;
                    return;
                }
                MainApp.getJni().gLRender();
            } catch (Exception e) {
            }

        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            try {
                gl10 = gl;

                // Runs on the GL thread once the context exists, which gLInit needs; gLUninit in
                // surfaceDestroyed is its counterpart.
                MainApp.getJni().gLInit();

            } catch (Exception e) {

            }
        }
    }

}
