// Stand-in for DanmakuFlameMaster (not served): the danmaku view as the app's code drives it.
package master.flame.danmaku.controller;

public interface IDanmakuView {
    void setVisibility(int visibility);

    void show();

    void hide();

    void pause();

    void resume();

    void release();

    /** Sends one line of text across the view. */
    void addDanmaku(CharSequence text);
}
