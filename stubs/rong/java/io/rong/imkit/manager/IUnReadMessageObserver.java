// Stand-in for the RongCloud IM SDK interface io.rong.imkit.manager.IUnReadMessageObserver, written for this project.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
