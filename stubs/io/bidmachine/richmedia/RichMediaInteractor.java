// Stand-in for BidMachine internals: rich media controls.
package io.bidmachine.richmedia;

public interface RichMediaInteractor {
    void mute();

    void pause();

    void resume();

    void unmute();
}
