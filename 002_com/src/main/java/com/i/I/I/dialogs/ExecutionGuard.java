package com.i.I.I.dialogs;

import com.app.ide.core.AppContext;
import com.app.ide.plugin.ui.OptionsModel;
import com.intellij.openapi.Disposable;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/**
 * The licence panel of one node of the licence tree: its name and description. A change of the account may
 * change the node's licence, so the panel tells its listeners of the node then, until it is disposed. The class
 * also holds the flow-guard token of the licence list (null on the normal path).
 */
public class ExecutionGuard extends JPanel implements Disposable {
    private static int[] token;

    private final AppContext node;
    private final List<Consumer<AppContext>> listeners = new CopyOnWriteArrayList<>();
    private final JPanel content = new JPanel();
    private volatile boolean disposed;

    public ExecutionGuard(AppContext node, TreeNodeModel model, OptionsModel options, @Nullable String description, long key) {
        super(new BorderLayout());
        this.node = node;
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(new JLabel(model.getNodeName(node)));
        if (description != null) {
            content.add(new JLabel(description));
        }
        add(content, BorderLayout.NORTH);
        options.addListener(changed -> {
            if (!disposed) {
                listeners.forEach(listener -> listener.accept(this.node));
            }
        }, key);
    }

    public static int[] getToken() {
        return token;
    }

    public static void setToken(int[] value) {
        token = value;
    }

    public void addListener(long key, Consumer<AppContext> listener) {
        listeners.add(listener);
    }

    public JComponent getContentComponent(long key) {
        return content;
    }

    @Override
    public void dispose() {
        disposed = true;
        listeners.clear();
    }
}
