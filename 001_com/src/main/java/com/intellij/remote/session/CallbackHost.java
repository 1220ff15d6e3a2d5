package com.intellij.remote.session;

import com.intellij.client.data.Message;
import com.intellij.client.receipt.Receipt;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.ObjLongConsumer;

/**
 * Runs callback rounds: for each message a CallbackRunner makes the remote call, asks the handler for
 * a receipt, waits for the reply that lands in {@link #reply} and hands the receipt to the sink.
 */
public class CallbackHost {
    private static String marker;

    final Runnable remoteCall;
    final Function<Message, Receipt> handler;
    final ObjLongConsumer<Receipt> sink;
    final AtomicReference<Object> reply = new AtomicReference<>();

    public CallbackHost(Runnable remoteCall, Function<Message, Receipt> handler, ObjLongConsumer<Receipt> sink) {
        this.remoteCall = remoteCall;
        this.handler = handler;
        this.sink = sink;
    }

    /** Starts one round for the message on its own thread and gives back the runner. */
    public Runnable send(Message message, long key) {
        CallbackRunner runner = new CallbackRunner(this, message, key);
        new Thread(runner).start();
        return runner;
    }

    void call(long key) {
        remoteCall.run();
    }

    public static String marker() {
        return marker;
    }

    public static void setMarker(String value) {
        marker = value;
    }
}
