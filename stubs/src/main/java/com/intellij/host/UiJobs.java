// Stand-in host: the command-line jobs of the remote client extensions, and the host's calls of their entry points.
package com.intellij.host;

import com.intellij.ide.actions.ConfigurablesPatcher;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.PresentableNodeDescriptor;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.ActionUpdaterInterceptor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.impl.PresentationFactory;
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableWithId;
import com.intellij.openapi.options.ex.ConfigurableWrapper;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import com.intellij.platform.backend.documentation.DocumentationTarget;
import com.intellij.platform.backend.documentation.EditorDocumentationTargetProvider;
import com.intellij.util.PathUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.RdFileProperties;
import com.jetbrains.codeWithMe.model.RdProjectViewItem;
import com.jetbrains.codeWithMe.model.RdProjectViewItemDescriptor;
import com.jetbrains.codeWithMe.model.RdProjectViewItemFragment;
import com.jetbrains.codeWithMe.model.RdProjectViewPaneModel;
import com.jetbrains.ide.model.uiautomation.BeControl;
import com.jetbrains.rd.ide.model.ActionBaseModel;
import com.jetbrains.rd.ide.model.ActionRegistrationModel;
import com.jetbrains.rd.ide.model.BeHint;
import com.jetbrains.rd.ide.model.BeHintDisplayFlags;
import com.jetbrains.rd.ide.model.BeHintSettings;
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext;
import com.jetbrains.rd.ide.model.RdFileId;
import com.jetbrains.rd.ide.model.RdTextAttributes;
import com.jetbrains.rd.ide.model.TextControlId;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;
import com.jetbrains.rdclient.actions.cwm.FrontendActionRegistrationListener;
import com.jetbrains.rdclient.editors.TextControlsKt;
import com.jetbrains.thinclient.fs.ThinClientVirtualFileSystem;
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding;
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode;
import com.jetbrains.thinclient.ui.popups.BeHintViewBuilder;
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate;
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction;
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown;
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel;

import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

final class UiJobs {
  private UiJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("settings-patch", input -> Launcher.call("com.intellij.configurablesPatcher", registered("com.intellij.configurablesPatcher"), input));
    jobs.put("action-update", input -> Launcher.call("com.intellij.actionUpdaterInterceptor", registered("com.intellij.actionUpdaterInterceptor"),
                                                     input.length > 0 ? input : new String[]{ActionPlaces.MAIN_TOOLBAR}));
    jobs.put("action-registration", input -> Launcher.call("com.intellij.frontendActionRegistrationListener",
                                                           registered("com.intellij.frontendActionRegistrationListener"), input));
    jobs.put("quick-doc", input -> Launcher.call("com.intellij.editorDocumentationTargetProvider",
                                                 registered("com.intellij.editorDocumentationTargetProvider"), input.length > 0 ? input : new String[]{"0"}));
    jobs.put("remote-file", input -> Launcher.call("com.intellij.virtualFileSystem", registered("com.intellij.virtualFileSystem"),
                                                   input.length > 0 ? input : new String[]{"/remote/readme.txt", "text"}));
    jobs.put("backend-hint", UiJobs::showHint);
    jobs.put("project-view", UiJobs::projectView);
    jobs.put("host-label", UiJobs::hostLabel);
  }

  /** Creates the class plugin.xml registers under the entry point, as the host does. */
  static Object registered(String point) throws Throwable {
    for (String[] extension : Launcher.extensions()) {
      if (extension[0].equals(point)) {
        return CoreJobs.create(extension[1], new Class<?>[0]);
      }
    }
    throw new IllegalStateException("nothing is registered under " + point);
  }

  /** The settings dialog is built from pages with the given ids; the patcher may change the list first. */
  static Object patchSettings(ConfigurablesPatcher patcher, String[] ids) {
    List<Configurable> pages = new ArrayList<>();
    for (String id : ids) {
      pages.add(new ConfigurableWrapper(id));
    }
    patcher.modifyOriginalConfigurablesList(pages, null);
    return pages.stream().map(page -> page instanceof ConfigurableWithId withId ? withId.getId() : page.getClass().getSimpleName()).toList();
  }

  /** The interceptor is the application's action-update service; on input, a group of the named place is expanded through it. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static Object updateActions(ActionUpdaterInterceptor interceptor, String[] input) throws Throwable {
    ((ApplicationImpl) ApplicationManager.getApplication()).registerService(ActionUpdaterInterceptor.class, interceptor);
    if (input.length == 0) {
      return "registered";
    }
    String place = input[0];
    ActionGroup group = new ActionGroup() {
    };
    List<AnAction> local = new ArrayList<>();
    for (String name : Arrays.copyOfRange(input, 1, input.length)) {
      local.add(named(name));
    }
    kotlin.jvm.functions.Function1 original = continuation -> local;
    Object expanded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
      interceptor.expandActionGroup(new PresentationFactory(), dataId -> null, place, group, false, new SuspendingUpdateSession() {
      }, original, (kotlin.coroutines.Continuation) continuation));
    return "fast update " + interceptor.allowsFastUpdate(null, group, place) + ", expanded: " + expanded;
  }

  /** The backend registered actions ("action") and other items (any other word). */
  static Object registerActions(FrontendActionRegistrationListener listener, String[] kinds) {
    List<ActionRegistrationModel> models = new ArrayList<>();
    for (String kind : kinds) {
      models.add(kind.equals("action") ? new ActionBaseModel() : new ActionRegistrationModel());
    }
    listener.afterActionRegistration(models);
    return models.size() + " registrations handled";
  }

  /** Documentation is asked for at an offset of an editor bound to a backend text control. */
  static Object documentation(EditorDocumentationTargetProvider provider, String[] input) {
    if (input.length == 0) {
      return "ready";
    }
    Project project = new Project() {
    };
    Editor editor = new Editor() {
      @Override
      public Project getProject() {
        return project;
      }

      @Override
      public com.intellij.openapi.editor.CaretModel getCaretModel() {
        return () -> new LogicalPosition(0, 0);
      }
    };
    TextControlsKt.bindTextControl(editor, new TextControlId("editor-1"));
    List<String> titles = new ArrayList<>();
    for (DocumentationTarget target : provider.documentationTargets(editor, Integer.parseInt(input[0]))) {
      titles.add(target.computePresentation().getPresentableText());
    }
    return titles;
  }

  /** The backend opens a file (path, then its text) in this client. */
  static Object openRemoteFile(VirtualFileSystem fileSystem, String[] input) throws Throwable {
    if (input.length == 0) {
      return "protocol " + fileSystem.getProtocol();
    }
    String path = input[0];
    byte[] content = String.join(" ", Arrays.copyOfRange(input, 1, input.length)).getBytes(StandardCharsets.UTF_8);
    RdFileProperties properties = new RdFileProperties(PathUtil.getFileName(path), path, content.length, true, true, false, null, content);
    VirtualFile file = ((ThinClientVirtualFileSystem) fileSystem).getOrCreateFile(new RdFileId(1), properties);
    return file.getUrl() + ": " + new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
  }

  /** The backend asks for a hint at a screen point (x y, then display flags). */
  static Object showHint(String[] input) {
    int x = input.length > 0 ? Integer.parseInt(input[0]) : 100;
    int y = input.length > 1 ? Integer.parseInt(input[1]) : 100;
    EnumSet<BeHintDisplayFlags> flags = EnumSet.noneOf(BeHintDisplayFlags.class);
    for (String flag : Arrays.copyOfRange(input, Math.min(2, input.length), input.length)) {
      flags.add(BeHintDisplayFlags.valueOf(flag));
    }
    BeHint hint = new BeHint(new BeControl(), new BeHintSettings(flags, 0), new BePopupPositionScreenPointContext(x, y));
    new BeHintViewBuilder(hint, new LifetimeDefinition()).show();
    return "hint shown at " + x + "," + y;
  }

  /** The backend's project view pane holds one item per path; each node shows its item. */
  static Object projectView(String[] paths) {
    Map<Integer, RdProjectViewItem> items = new LinkedHashMap<>();
    for (int i = 0; i < paths.length; i++) {
      List<RdProjectViewItemFragment> text = List.of(new RdProjectViewItemFragment(PathUtil.getFileName(paths[i]), paths[i], new RdTextAttributes(0, null)));
      items.put(i, new RdProjectViewItem(new RdProjectViewItemDescriptor(text, null, paths[i], "MODIFIED", i, true, true, false, true)));
    }
    ThinClientProjectViewPaneBinding binding = new ThinClientProjectViewPaneBinding(new Project() {
    }, new RdProjectViewPaneModel(items));
    List<String> nodes = new ArrayList<>();
    for (Integer id : items.keySet()) {
      ThinClientProjectViewNode node = new ThinClientProjectViewNode(binding, id);
      PresentationData presentation = new PresentationData();
      node.update(presentation);
      nodes.add(node.getName() + " [" + node.getFileStatus() + "] " + presentation.getColoredText().stream()
        .map(PresentableNodeDescriptor.ColoredFragment::getText).toList());
    }
    return nodes;
  }

  /** The host label widget in the main toolbar: host name, then the status kind and its text; it is clicked once. */
  static Object hostLabel(String[] input) {
    Presentation presentation = new Presentation();
    presentation.setText(input.length > 0 ? input[0] : "host");
    AtomicInteger performed = new AtomicInteger();
    AnAction action = new AnAction() {
      @Override
      public void actionPerformed(AnActionEvent e) {
        performed.incrementAndGet();
      }
    };
    HostLabelDropdown dropdown = new HostLabelDropdown(action, ActionPlaces.MAIN_TOOLBAR, presentation);
    if (input.length > 1) {
      String text = String.join(" ", Arrays.copyOfRange(input, 2, input.length));
      presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, new StatusLabelUpdate(StatusLabel.Status.valueOf(input[1]), text));
    }
    for (int id : new int[]{MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
      dropdown.dispatchEvent(new MouseEvent(dropdown, id, 0L, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
    StatusLabel status = UIUtil.findComponentOfType(dropdown, StatusLabel.class);
    return "label '" + dropdown.getText() + "', tooltip '" + dropdown.getToolTipText() + "', status " + status.getStatus()
           + (status.isVisible() ? " '" + status.getText() + "'" : " (hidden)") + ", clicked: action performed " + performed.get() + " time(s)";
  }

  private static AnAction named(String name) {
    return new AnAction() {
      @Override
      public void actionPerformed(AnActionEvent e) {
      }

      @Override
      public String toString() {
        return name;
      }
    };
  }
}
