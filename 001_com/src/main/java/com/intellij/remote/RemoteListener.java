/*
 * Callback that receives a Message together with the RemoteSession it goes with.
 */
package com.intellij.remote;

import com.intellij.client.data.Message;
import com.intellij.cwm.session.RemoteSession;

public interface RemoteListener {
    void handle(RemoteSession session, Message message);
}
