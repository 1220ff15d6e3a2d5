/*
 * A Swing panel that builds a consent screen: a header row, an optional application icon, a title,
 * and a card area holding three pages, one of which is shown according to the source. Most calls
 * go through reflection: ReflectionHelper turns a long key plus a seed into a Field or Method, and
 * the private read and invoke helpers use them, rethrowing the target's own exceptions unchecked.
 * Display strings come from a packed table that the static initializer unpacks; decrypt decodes
 * each entry on first use and caches it. Each method derives per-call seeds by XOR with constants
 * and passes them down. Items are fetched with a five-second timeout, turned into icon buttons on
 * a background executor, and added on the EDT.
 */
package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.bridge.ConsentWidget;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codewithme.bundle.BundleEntry;
import com.login.ui.CancellableTask;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The long "seed" parameters of this class are needed both for string decryption
 * and for the reflective member lookups done through {@link ReflectionHelper}.
 */
public final class ConsentPanel extends JPanel implements Disposable {
  // Per-position masks applied while unpacking the encrypted string table.
  private static final int[] CHUNK_MASKS = {36, 100, 53, 89, 72, 11, 25};

  // Substitution table indexed by the first character of an encrypted string.
  private static final int[] SHIFTS = {
      24, 246, 105, 123, 165, 239, 10, 217, 187, 193,
      114, 151, 166, 201, 124, 245, 161, 47, 169, 84,
      13, 138, 61, 25, 209, 6, 112, 33, 212, 157,
      204, 171, 243, 136, 89, 101, 81, 52, 103, 35,
      125, 30, 93, 131, 202, 195, 182, 229, 244, 126,
      99, 96, 185, 31, 104, 62, 43, 1, 180, 5,
      70, 248, 181, 198, 16, 155, 255, 251, 142, 225,
      113, 3, 38, 168, 224, 223, 219, 14, 22, 77,
      94, 116, 32, 247, 117, 146, 147, 242, 19, 29,
      26, 119, 211, 42, 177, 236, 130, 80, 57, 238,
      186, 78, 230, 134, 184, 54, 17, 216, 79, 192,
      159, 210, 82, 120, 2, 227, 36, 253, 44, 102,
      69, 241, 137, 88, 110, 203, 34, 92, 118, 221,
      8, 214, 37, 109, 4, 27, 235, 74, 213, 144,
      135, 228, 86, 56, 127, 249, 194, 174, 107, 252,
      46, 176, 152, 121, 150, 122, 95, 237, 149, 199,
      73, 153, 49, 51, 222, 190, 173, 139, 234, 191,
      178, 207, 64, 98, 163, 11, 106, 179, 164, 148,
      50, 20, 132, 45, 18, 215, 39, 189, 100, 111,
      85, 143, 65, 21, 140, 188, 133, 170, 55, 97,
      183, 208, 162, 23, 240, 231, 175, 83, 108, 200,
      250, 48, 76, 7, 172, 196, 28, 68, 90, 63,
      128, 12, 254, 160, 75, 158, 129, 71, 40, 87,
      9, 15, 115, 41, 206, 205, 91, 156, 197, 220,
      53, 141, 154, 0, 60, 233, 226, 66, 72, 67,
      167, 145, 59, 58, 232, 218
  };

  /**
   * Assigned in the static initializer after both string tables are set, and used by loadIcon and
   * the expand-link task to report load failures.
   */
  private static final Logger LOG;

  /**
   * Receives a ConsentListener registered at the end of the constructor and is handed to the
   * ConsentWidget built in createButtonPanel.
   */
  private final ActionFactory model;
  /**
   * Never assigned in this class, so each use first goes through isAccepted, which returns false
   * for null and skips the reflective call.
   */
  private DeferredComponent state;
  private ConsentPresenter presenter;
  /**
   * Fills in the header message when the step callback reports the matching resource value.
   */
  private final String title;
  /**
   * Run at the end of notifyChanged, after the holder has been updated.
   */
  private final Runnable callback;

  /**
   * Non-null only when the constructor obtains a Consent, which happens only when the source
   * differs from the value read reflectively. When it is null, createButtonPanel puts a fixed
   * strut in its place.
   */
  @Nullable
  private final ConsentHolder holder;

  /**
   * Holds 38 packed entries. The slot computed in decrypt must fall in that range.
   */
  private static final String[] ENCRYPTED;
  /**
   * A lazy cache parallel to ENCRYPTED. A slot stays null until its first decrypt call, and from
   * then on that call's result is returned.
   */
  private static final String[] DECRYPTED;

  static {
    String[] strings = new String[38];
    // The first unpack fills slots starting at 0 and returns the next free index, so the second
    // call appends right after it. The two calls together must not exceed 38 slots.
    int count = unpack("", 13, 93, strings, 0);
    unpack("", 6, 52, strings, count);
    ENCRYPTED = strings;
    DECRYPTED = new String[38];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull ActionFactory model,
                      @NotNull long seed,
                      @NotNull Runnable callback,
                      @NotNull @NlsSafe ConsentSource source,
                      @NotNull @NlsSafe String title) {
    // Each sub-seed is the constructor seed XORed with its own constant, so every reflective call
    // further down gets a distinct key from the single seed passed in.
    long consentSeed = seed ^ 0x4ea6c2cbbb4cL;
    long holderSeed = seed ^ 0x506094ee5f8L;
    long listenerSeed = seed ^ 0x153450bbb2c0L;
    long layoutSeed = seed ^ 0x78bd116dc739L;

    this.title = title;
    this.model = model;
    this.callback = callback;

    // Reads a static ConsentSource by reflection; a null target makes Field.get read a static
    // field. When it equals source, no Consent is created. Otherwise a static method is called
    // with the seed split into its top byte and low 56 bits.
    final Consent one = source == (ConsentSource) read(ReflectionHelper.field(8407336662276938349L, seed), null)
                        ? null
                        : (Consent) invoke(null,
                                           ReflectionHelper.args((byte) (consentSeed >>> 56), consentSeed << 8 >>> 8),
                                           ReflectionHelper.method(8395258846019349036L, seed));

    // The seed is passed split the same way. For 0x0102030405060708 the byte is 0x01 and the rest
    // is 0x02030405060708; the callee rebuilds it as (long) byte << 56 | rest.
    this.holder = one != null ? new ConsentHolder(one, (byte) (holderSeed >>> 56), holderSeed << 8 >>> 8) : null;

    // Registers a StatusListener on an object read from one of this panel's fields. The same
    // method key and seed are used again below for the model, so both registrations resolve to the
    // same Method.
    invoke(read(ReflectionHelper.field(8406739670822775295L, seed), this),
           ReflectionHelper.args(listenerSeed, new StatusListener(this)),
           ReflectionHelper.method(8580729165557225116L, seed));
    // Builds every component before the model listener is attached, so the panel's layout exists
    // by the time that listener is registered.
    initLayout(source, layoutSeed);
    setBackground(JBColor.background());
    invoke(model,
           ReflectionHelper.args(listenerSeed, new ConsentListener(this)),
           ReflectionHelper.method(8580729165557225116L, seed));
  }

  @Override
  public void dispose() {
    // dispose takes no arguments, so it starts from a fixed seed and derives its check and dispose
    // seeds from it.
    long seed = 74830679830428L;
    long checkSeed = seed ^ 0x4797896262b0L;
    long disposeSeed = seed ^ 0x161d1467ef17L;

    // The task field is read separately for the check and for the call. The reflective method runs
    // only when the task is non-null and its boolean check returns false.
    if (isAccepted((CancellableTask) read(ReflectionHelper.field(-1322363207211321902L, seed), this), checkSeed)) {
      invoke(read(ReflectionHelper.field(-1322363207211321902L, seed), this),
             ReflectionHelper.args(disposeSeed),
             ReflectionHelper.method(-1322124220821999737L, seed));
    }

    // The same guard applied to state: a null state is skipped without any reflective call.
    if (isAccepted(state, checkSeed)) {
      invoke(state, ReflectionHelper.args(disposeSeed), ReflectionHelper.method(-1307161727154904557L, seed));
    }
  }

  private void initLayout(ConsentSource source, long seed) {
    long headerSeed = seed ^ 0x519b13c75032L;
    long titleSeed = seed ^ 0xc87e1a42703L;
    long stepSeed = seed ^ 0x13507f868eb5L;
    long firstPageSeed = seed ^ 0x696111972897L;
    long secondPageSeed = seed ^ 0x23847a75c44dL;
    long thirdPageSeed = seed ^ 0x1780f5e239a2L;
    long cardSeed = seed ^ 0x74f690716b7L;
    long actionSeed = seed ^ 0x6d8941d675f9L;

    // One column of GridBag rows. gridy is incremented before each new row is added, so rows stay
    // contiguous even when the optional icon row is left out.
    setLayout(new GridBagLayout());
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 1;
    gbc.insets = JBInsets.emptyInsets();

    // HEADER (icon + title).
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // The header component is built by a reflective call on this panel with headerSeed and fills
    // the width. The fill is reset to NONE right afterward so the rows below keep their own sizes.
    add((JComponent) invoke(this, ReflectionHelper.args(headerSeed), ReflectionHelper.method(-5507640138435420203L, seed)), gbc);
    gbc.fill = GridBagConstraints.NONE;

    // The icon is requested at 48 pixels. When it is null the icon row is skipped, along with its
    // gridy step and its 24-pixel bottom inset.
    final Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    final Icon success = AllIcons.General.SuccessLogin;
    final JLabel icon = new JLabel();

    if (appIcon != null) {
      gbc.gridy++;
      gbc.insets = JBUI.insetsBottom(24);
      icon.setIcon(appIcon);
      add(icon, gbc);
    }
    gbc.gridy++;
    // Insets are reset after the optional icon row, so the title row has no gap whether or not the
    // icon was added.
    gbc.insets = JBInsets.emptyInsets();

    // Set main title.
    final String mode = (String) invoke(source,
                                        ReflectionHelper.args(read(ReflectionHelper.field(-5507701442489064151L, seed), this), titleSeed),
                                        ReflectionHelper.method(-5507843792833627345L, seed));

    // mode comes from a reflective call on the source, given a field of this panel and titleSeed.
    // It is also the fallback text used by the step callback below.
    final JLabel header = new JLabel(mode);
    header.setFont(JBFont.h1());
    add(header, gbc);

    // Registers a step callback on a field object. On each message it compares the message with a
    // static ConsentResources value. When they match it shows the success icon and a bundle
    // message formatted with title; otherwise it restores the application icon and mode. The
    // lambda has no seed parameter to inherit, so it uses a fixed one.
    invoke(read(ReflectionHelper.field(-5506840707681308986L, seed), this), ReflectionHelper.args(stepSeed, (ConsentCallback)message -> {
      long lambdaSeed = 125230202321385L;
      icon.setIcon(message == (ConsentResources) read(ReflectionHelper.field(8678372185294056708L, lambdaSeed), null) ? success : appIcon);
      header.setText(message == (ConsentResources) read(ReflectionHelper.field(8678372185294056708L, lambdaSeed), null) ?
          IdeBundle.message(decrypt(1840878150 - 23219, 1840878150 - 20405, (int) lambdaSeed), title) :
          mode);
    }), ReflectionHelper.method(-5704284441145407474L, seed));

    // MAIN CONTENT.
    // Content pages.
    final JComponent page1 = (JComponent) invoke(this, ReflectionHelper.args(firstPageSeed), ReflectionHelper.method(-5505819233691445885L, seed));
    // All three pages are built by reflective calls on this panel, each with its own seed. Which
    // builder each key resolves to is settled at runtime.
    final JComponent page2 = (JComponent) invoke(this, ReflectionHelper.args(secondPageSeed), ReflectionHelper.method(-5505928846976995847L, seed));
    final JComponent page3 = (JComponent) invoke(this, ReflectionHelper.args(thirdPageSeed), ReflectionHelper.method(-5505667727689226423L, seed));
    final CardLayout contentLayout = new CardLayout();
    final JPanel contentPanel = new JPanel(contentLayout);
    contentPanel.setOpaque(false);
    // The first two cards are keyed by the enum names of two static ConsentResources values and
    // the third by a decoded string, so anything switching cards must use these exact names.
    contentPanel.add(((ConsentResources) read(ReflectionHelper.field(-5751897816733933819L, seed), null)).name(), page1);
    contentPanel.add(((ConsentResources) read(ReflectionHelper.field(-5751678240505338554L, seed), null)).name(), page2);
    contentPanel.add(decrypt(-2063959290 - 31549, 2063959290 + (char) -9454, (int) seed), page3);
    // The source picks the initial card name using the same field object that received the step
    // callback. If the name matches no card, CardLayout.show leaves the layout unchanged.
    final String card = (String) invoke(source,
                                        ReflectionHelper.args(cardSeed, read(ReflectionHelper.field(-5506840707681308986L, seed), this)),
                                        ReflectionHelper.method(-5505749765646132359L, seed));
    contentLayout.show(contentPanel, card);

    // For one particular source an ActionHandler is registered as the action listener. For every
    // other source a CardSwitcher tied to the card layout is registered as both the action
    // listener and, with the same step method key as above, a step listener.
    if (source == (ConsentSource) read(ReflectionHelper.field(-5496603451850874778L, seed), null)) {
      invoke(read(ReflectionHelper.field(-5506840707681308986L, seed), this),
             ReflectionHelper.args(actionSeed, new ActionHandler(this)),
             ReflectionHelper.method(-5751757480380952155L, seed));
    }
    else {
      final CardSwitcher switcher = new CardSwitcher(this, contentLayout, contentPanel);
      invoke(read(ReflectionHelper.field(-5506840707681308986L, seed), this),
             ReflectionHelper.args(actionSeed, switcher),
             ReflectionHelper.method(-5751757480380952155L, seed));
      invoke(read(ReflectionHelper.field(-5506840707681308986L, seed), this),
             ReflectionHelper.args(stepSeed, switcher),
             ReflectionHelper.method(-5704284441145407474L, seed));
    }

    // Add content panel.
    gbc.gridy++;
    // The content row fills both directions with weighty 1, so it takes all vertical space the
    // header rows leave over.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1.0;
    add(contentPanel, gbc);
  }

  /**
   * Builds a fixed 75-pixel-high strip that holds a hidden skip link. Minimum and preferred widths
   * are 0, so the width comes from the parent row's horizontal fill.
   */
  private JComponent createHeaderLink(long seed) {
    long listenerSeed = seed ^ 0x3c12521125cbL;
    final Box p = Box.createHorizontalBox();
    p.setMinimumSize(new Dimension(0, 75));
    p.setPreferredSize(new Dimension(0, 75));
    p.setOpaque(false);

    final ActionLink skip = new ActionLink(IdeBundle.message(decrypt(-1757517630 - -18232, 1757517630 - 28789, (int) seed)),
                                           e -> {
                                             // A fixed seed, since the listener lambda receives no
                                             // seed from createHeaderLink.
                                             long lambdaSeed = 49140663751021L;
                                             long checkSeed = lambdaSeed ^ 0x2f281aba1c41L;
                                             long skipSeed = lambdaSeed ^ 0x7ea287bf91e6L;

                                             // Skipping acts only when state is non-null and its
                                             // reflective check returns false; otherwise the click
                                             // does nothing.
                                             if (isAccepted(state, checkSeed)) {
                                               invoke(state, ReflectionHelper.args(skipSeed),
                                                      ReflectionHelper.method(-7841488324712047390L, lambdaSeed));
                                             }
                                           });

    // The link starts hidden. Nothing here shows it again; only the LinkListener registered below
    // receives a reference to it.
    skip.setVisible(false);
    skip.setBorder(JBUI.Borders.empty(12));
    skip.setAlignmentX(0);
    skip.setAlignmentY(0);

    invoke(read(ReflectionHelper.field(-2044189931152474380L, seed), this),
           ReflectionHelper.args(listenerSeed, new LinkListener(this, skip)),
           ReflectionHelper.method(-2296846183907868265L, seed));

    p.add(skip);

    return p;
  }

  /**
   * Column layout: the holder or a spacer, then the confirm button, then flexible glue, then the
   * widget in the bottom-left corner.
   */
  private JComponent createButtonPanel(long seed) {
    long buttonSeed = seed ^ 0x1f2a3200b30cL;
    long widgetSeed = seed ^ 0x5b3a977d1c36L;
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    final GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1.0;
    constraints.insets = JBUI.insetsTop(22);

    // When holder is absent, a 40-pixel strut takes its row so the confirm button stays at a
    // comparable height.
    if (holder != null) {
      panel.add(holder, constraints);
    }
    else {
      panel.add(Box.createVerticalStrut(40), constraints);
    }

    constraints.gridy++;
    constraints.insets = JBUI.insetsTop(26);

    // The button comes from a static factory resolved by reflection and called with the label,
    // listener and buttonSeed. Clicking it calls notifyChanged with a constant seed.
    final JButton confirm = (JButton) invoke(null,
                                             ReflectionHelper.args(IdeBundle.message(decrypt(-24379020 - -14866, -24379020 - -19632, (int) seed)),
                                                                   (ActionListener)e -> notifyChanged(102094151219829L ^ 0x2e3083cf5bf6L),
                                                                   buttonSeed),
                                             ReflectionHelper.method(8636596023416571908L, seed));

    // JBDimension scales 121x38 for the current UI scale. Setting the minimum as well keeps
    // GridBag from shrinking the button below that size.
    confirm.setPreferredSize(new JBDimension(121, 38));
    confirm.setMinimumSize(new JBDimension(121, 38));
    panel.add(confirm, constraints);

    constraints.gridy++;
    // The glue row takes all extra vertical space, which pushes the widget row to the bottom edge.
    constraints.weighty = 1.0;
    constraints.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), constraints);
    constraints.gridy++;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    // Anchored WEST with 20-pixel left and bottom insets, so the widget sits in the lower-left
    // corner.
    constraints.insets = JBUI.insets(0, 20, 20, 0);

    final ConsentWidget widget = new ConsentWidget(widgetSeed, model);
    widget.setOpaque(false);
    panel.add(widget, constraints);
    return panel;
  }

  /**
   * Updates the holder reflectively when one exists, then runs the callback. Callers therefore see
   * the holder updated before the callback fires.
   */
  void notifyChanged(long seed) {
    long updateSeed = seed ^ 0x610ae8d0af9bL;

    if (holder != null) {
      invoke(holder, ReflectionHelper.args(updateSeed), ReflectionHelper.method(-6648144888185593062L, seed));
    }

    callback.run();
  }

  /**
   * Rows: a read-only editor pane, a text field, and a send button, with bottom glue absorbing any
   * extra height.
   */
  private JComponent createFeedbackPanel(long seed) {
    long buttonSeed = seed ^ 0x2b2ebd974ee3L;
    long listenerSeed = seed ^ 0x7a09b4344c5bL;
    final JPanel container = new JPanel(new GridBagLayout());
    container.setOpaque(false);
    final GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());

    final JEditorPane text = new JEditorPane();
    text.setEditable(false);
    // The content type is a decoded string, and it decides how the pane renders its text and
    // whether the HyperlinkHandler receives link events.
    text.setContentType(decrypt(1897631460 + 14212, -1897631460 - 27054, (int) seed));
    text.setOpaque(false);
    text.addHyperlinkListener(new HyperlinkHandler(this, text));
    text.setAlignmentX(0.5f);

    final JBTextField field = new JBTextField();
    // A static method resolved by reflection receives the field before it is configured further.
    invoke(null, ReflectionHelper.args(field), ReflectionHelper.method(-8487898415420977604L, seed));
    field.setAlignmentX(0.5f);
    field.getEmptyText().setText(IdeBundle.message(decrypt(1897631460 + 14219, -1897631460 - -2489, (int) seed)));
    field.setOpaque(false);
    // The key, document and submit listeners all receive the same field instance, so they see the
    // same text.
    field.addKeyListener(new KeyHandler(this, field));
    field.getDocument().addDocumentListener(new DocumentWatcher(this, field));

    // Clicking reads the field's current text through sendText, using a constant seed.
    final JButton continueWithFeedback =
        (JButton) invoke(null,
                         ReflectionHelper.args(IdeBundle.message(decrypt(1897631460 + 14218, -1897631460 - 5078, (int) seed)),
                                               (ActionListener)e -> sendText(101545692003184L ^ 0x5059f7aca92L, field),
                                               buttonSeed),
                         ReflectionHelper.method(-8488038075264649749L, seed));

    continueWithFeedback.setPreferredSize(new JBDimension(121, 38));
    continueWithFeedback.setMinimumSize(new JBDimension(121, 38));

    // SubmitHandler and FieldWatcher are both registered on the same field object through the same
    // method key and listenerSeed.
    invoke(read(ReflectionHelper.field(-8488772867425790108L, seed), this),
           ReflectionHelper.args(listenerSeed, new SubmitHandler(this, text, field, continueWithFeedback)),
           ReflectionHelper.method(-8534408656617166841L, seed));

    invoke(read(ReflectionHelper.field(-8488772867425790108L, seed), this),
           ReflectionHelper.args(listenerSeed, new FieldWatcher(this, field)),
           ReflectionHelper.method(-8534408656617166841L, seed));

    // Wide side insets (120, then 150) narrow the pane and the field toward the center.
    container.add(text, bag.nextLine().next().insets(20, 120, 0, 120));
    container.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
    // No fill and weightx 0 keep the button at its fixed 121x38 size, centered by the default
    // anchor.
    container.add(continueWithFeedback, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    container.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
    return container;
  }

  /**
   * Without a usable state the field only receives a client property through setComponentProperty
   * and nothing is sent. Otherwise the trimmed text goes to state, then a service is fetched
   * statically and called with finishSeed.
   */
  private void sendText(long seed, JTextComponent field) {
    long checkSeed = seed ^ 0x5ac604e83cceL;
    long propertySeed = seed ^ 0xfd687556174L;
    long sendSeed = seed ^ 0x720d5b2a3121L;
    long serviceSeed = seed ^ 0x5ca929860c73L;
    long finishSeed = seed ^ 0x5bed1cb3125aL;

    if (!isAccepted(state, checkSeed)) {
      // propertySeed is split into its top byte and low 56 bits, matching the parameters
      // setComponentProperty reassembles.
      setComponentProperty(field, (byte) (propertySeed >>> 56),
                           IdeBundle.message(decrypt(1839043170 - (char) -27940, 1838912100 + (char) -900, (int) seed)),
                           propertySeed << 8 >>> 8);
      return;
    }

    invoke(state, ReflectionHelper.args(field.getText().trim(), sendSeed), ReflectionHelper.method(-5486650138225648110L, seed));

    final Object service = invoke(null, ReflectionHelper.args(serviceSeed), ReflectionHelper.method(-5730929909835764852L, seed));
    invoke(service, ReflectionHelper.args(finishSeed), ReflectionHelper.method(-5487529417246513934L, seed));
  }

  /**
   * Rebuilds the long seed from its byte and 56-bit parts. It then sets two client properties
   * named by decoded strings. The first gets a decoded value when key is non-null and null
   * otherwise, and putClientProperty with null removes that property. The second gets key itself.
   */
  private static void setComponentProperty(JComponent component, @Nls @Nullable byte seedPart, @Nls @Nullable String key, long seedRest) {
    long seed = (long) seedPart << 56 | seedRest << 8 >>> 8;
    final String name = decrypt(-355855050 - 30275, 355855050 + 27828, (int) seed);
    component.putClientProperty(name, key != null ? decrypt(-355855050 - 30266, -355855050 - 30698, (int) seed) : null);
    component.putClientProperty(decrypt(-355855050 - 30265, 355855050 + 31376, (int) seed), key);
  }

  /**
   * Three columns weighted 1, 0, 1, so the middle separator stays centered between two glue cells.
   * The rows below span all three columns.
   */
  private JComponent createLinksPanel(long seed) {
    long itemsSeed = seed ^ 0x5b600fa5e1a3L;
    long listenerSeed = seed ^ 0x4e850415d6eL;
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    final GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0)
        .setDefaultWeightY(0.0);

    final JComponent leftSeparator = (JComponent) invoke(this, ReflectionHelper.args(itemsSeed), ReflectionHelper.method(-7275795228561504440L, seed));
    final JLabel collapsedText = new JLabel(IdeBundle.message(decrypt(-1787925870 - -27842, 1787925870 - 30398, (int) seed)));
    // The foreground color is read from a static field by reflection.
    collapsedText.setForeground((Color) read(ReflectionHelper.field(-7275910275707234119L, seed), null));

    // The click hands a Runnable to the application executor through a reflective call on the
    // ExecutorService. Fetching the address and opening the browser therefore run off the UI
    // thread.
    final ActionLink expandLink = new ActionLink(IdeBundle.message(decrypt(-1787925870 - -27843, 1787925870 - 28004, (int) seed)), e -> {
      long lambdaSeed = 32244093233787L;
      ExecutorService service = AppExecutorUtil.getAppExecutorService();
      invoke(service, ReflectionHelper.args((Runnable)() -> {
        long taskSeed = 42557130992677L;
        long urlSeed = taskSeed ^ 0x5d84a9425eaaL;
        try {
          // The explicit type argument IOException makes invoke declare that checked exception,
          // which the catch clause below needs in order to compile. Whatever the target method
          // throws arrives unwrapped.
          final String url = (String) ConsentPanel.<IOException>invoke(null,
                                                                      ReflectionHelper.args((byte) (urlSeed >>> 56), urlSeed << 8 >>> 8),
                                                                      ReflectionHelper.method(-1315918061013252573L, taskSeed));
          BrowserUtil.browse(url);
        }
        catch (IOException ex) {
          LOG.error(decrypt(-1699977900 - -15612, -1699977900 - -(char) -28884, (int) taskSeed), ex);
        }
      }), ReflectionHelper.method(3114735637056534354L, lambdaSeed));
    });

    // Despite its name this is an ActionLink that opens a fixed decoded address; it is placed on
    // the bottom row.
    final ActionLink rightSeparator = new ActionLink(IdeBundle.message(decrypt(-1787925870 - -27840, -1787925870 - -20474, (int) seed)),
                                                     e -> BrowserUtil.browse(decrypt(494920320 - (char) -7598, 494920320 - (char) -15147,
                                                                                     (int) 26440313556570L)));
    final JLabel arrow = new JLabel(IdeBundle.message(decrypt(-1787925870 - -27841, -1787925870 - -19888, (int) seed)),
                                    AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    // This is a lambda, not an anonymous class, so this inside it is the panel. The handler
    // cancels the task when isAccepted allows it, calls a finish method on a statically fetched
    // service, then calls a method on a field object with true, null and resetSeed.
    final ActionLink collapseLink = new ActionLink(IdeBundle.message(decrypt(-1787925870 - -27838, -1787925870 - -5764, (int) seed)), e -> {
      long lambdaSeed = 133067280087205L;
      long checkSeed = lambdaSeed ^ 0x7a9f4a817589L;
      long cancelSeed = lambdaSeed ^ 0x2b15d784f82eL;
      long serviceSeed = lambdaSeed ^ 0x7cf067ef4534L;
      long finishSeed = lambdaSeed ^ 0x46e2059508d5L;
      long resetSeed = lambdaSeed ^ 0x5909bf74347dL;

      if (isAccepted((CancellableTask) read(ReflectionHelper.field(-387528767750511893L, lambdaSeed), this), checkSeed)) {
        invoke(read(ReflectionHelper.field(-387528767750511893L, lambdaSeed), this),
               ReflectionHelper.args(cancelSeed),
               ReflectionHelper.method(-387342491309442882L, lambdaSeed));
      }

      final Object service = invoke(null, ReflectionHelper.args(serviceSeed), ReflectionHelper.method(-490745277859585333L, lambdaSeed));
      invoke(service, ReflectionHelper.args(finishSeed), ReflectionHelper.method(-487133389088552085L, lambdaSeed));

      invoke(read(ReflectionHelper.field(-387898948583233592L, lambdaSeed), this),
             ReflectionHelper.args(true, null, resetSeed),
             ReflectionHelper.method(-380890053543133617L, lambdaSeed));
    });
    final Box expandContainer = Box.createHorizontalBox();
    expandContainer.add(arrow);
    expandContainer.add(Box.createHorizontalStrut(5));
    expandContainer.add(collapseLink);
    // The arrow-and-collapse row starts hidden, and only ExpandHandler receives a reference to it.
    expandContainer.setVisible(false);

    invoke(read(ReflectionHelper.field(-7276500965788121519L, seed), this),
           ReflectionHelper.args(listenerSeed, new ExpandHandler(this, expandContainer)),
           ReflectionHelper.method(-7441408476894086862L, seed));

    final Box collapsedContainer = Box.createHorizontalBox();
    collapsedContainer.add(collapsedText);
    collapsedContainer.add(Box.createHorizontalStrut(5));
    collapsedContainer.add(expandLink);
    collapsedContainer.setBorder(JBUI.Borders.empty());

    panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
    panel.add(leftSeparator, bag.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), bag.next());
    // The collapsed and expanded rows are separate GridBag rows spanning all three columns, each
    // with its own top inset.
    panel.add(collapsedContainer, bag.nextLine().next().coverLine(3).insetTop(22));
    panel.add(expandContainer, bag.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
    // The vertical glue above takes the extra height, so this link stays on the bottom row with a
    // 16-pixel bottom inset.
    panel.add(rightSeparator, bag.nextLine().next().coverLine(3).insetBottom(16));

    return panel;
  }

  /**
   * True only when c is non-null and its reflective boolean method returns false. For null the &&
   * stops before any call, so callers can pass possibly-null fields directly.
   */
  private static boolean isAccepted(CancellableTask c, long seed) {
    return c != null && !(Boolean) invoke(c, ReflectionHelper.args(seed ^ 0x7bb5e73542ebL), ReflectionHelper.method(-8140242577097943606L, seed));
  }

  @NotNull
  private JComponent createItemsPanel(long seed) {
    long buttonSeed = seed ^ 0xeaf5647be75L;
    long loadSeed = seed ^ 0x1b763696d00bL;
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    final GridBag bag = new GridBag()
        .setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL)
        .setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());

    // Clicking the button calls openItem with a null item, which makes openItem fall back to a
    // decoded default name for logging.
    final JButton loading = (JButton) invoke(null,
                                             ReflectionHelper.args(IdeBundle.message(decrypt(-1698011850 - -(char) -11844, 1698011850 - (char) -14844, (int) seed)),
                                                                   (ActionListener)e -> {
                                                                     long lambdaSeed = 123033888092838L ^ 0x682210c48136L;
                                                                     openItem(null, (byte) (lambdaSeed >>> 56), e, lambdaSeed << 8 >>> 8);
                                                                   },
                                                                   buttonSeed),
                                             ReflectionHelper.method(8836708803363521917L, seed));

    loading.setPreferredSize(new JBDimension(230, 38));
    loading.setMinimumSize(new JBDimension(230, 38));

    // The button row is added right away. The separator and icon row are appended only if
    // loadItems later delivers a non-empty list.
    panel.add(loading, bag.nextLine().next());

    // Consent items are loaded asynchronously and added once available.
    loadItems(loadSeed, (Consumer<List>)items -> {
      long lambdaSeed = 131508612775870L;
      // An empty list adds nothing, so no separator appears when there are no items.
      if (items.isEmpty()) return;
      panel.add(createSeparator(lambdaSeed ^ 0x34b299ed2740L), bag.nextLine().next().insets(5, 0, 5, 0));
      final Box linksContainer = Box.createHorizontalBox();

      items.forEach((Consumer<Pair>)item -> {
        long itemSeed = 15828460496348L;
        // Glue goes in front of every button except the first. For three items the row is button,
        // glue, button, glue, button, which spreads the buttons evenly.
        if (linksContainer.getComponentCount() > 0) {
          linksContainer.add(Box.createHorizontalGlue());
        }

        final JComponent button = createIconButton((BundleEntry) item.first, (Image) item.second, itemSeed ^ 0x4c78672a80e1L);
        linksContainer.add(button);
      });
      panel.add(linksContainer, bag.nextLine().next());
      // Called on the panel after rows are added later in its lifetime, so the layout picks up
      // components that arrive after the first display.
      revalidate();
    });
    return panel;
  }

  private JComponent createIconButton(BundleEntry entry, Image image, long seed) {
    final JButton button = new JButton();
    // loadIcon returns null on any failure, and the warning icon is shown in that case.
    final Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
    button.setIcon(icon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.addActionListener(e -> {
      long lambdaSeed = 9276889697117L ^ 0xfabee4278cdL;
      openItem(entry, (byte) (lambdaSeed >>> 56), e, lambdaSeed << 8 >>> 8);
    });

    final Dimension preferredSize = button.getPreferredSize();
    // The width is forced to 30 while the computed preferred height is kept.
    preferredSize.width = 30;
    button.setPreferredSize(preferredSize);
    return button;
  }

  /**
   * Chains reflective calls on the object returned by the provider field. The result goes through
   * a 5000 ms timeout and an exception handler that substitutes a list from a static no-argument
   * method. It is then mapped to (entry, image) pairs on the application executor, so icon loading
   * stays off the EDT. Finally action receives the pairs through the EDT executor.
   */
  private void loadItems(long seed, Consumer action) {
    long requestSeed = seed ^ 0x20c4fcbfef77L;
    final Object provider = read(ReflectionHelper.field(-6148278829839632391L, seed), this);
    final Object consentsFuture = invoke(provider, ReflectionHelper.args(requestSeed), ReflectionHelper.method(-6148805471996077700L, seed));

    final Object timeout = invoke(consentsFuture, ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS),
                                  ReflectionHelper.method(-6148593352478484308L, seed));
    final Object handledException = invoke(timeout, ReflectionHelper.args((Function<Throwable, List>)e ->
        (List) invoke(null, ReflectionHelper.emptyArgs(), ReflectionHelper.method(-6767237379116614758L, 10958873666314L))
    ), ReflectionHelper.method(-6148662322652772512L, seed));

    final Object iconToImageFuture = invoke(handledException,
                                            ReflectionHelper.args((Function<List, List>)list -> ContainerUtil.map(list, item -> toPair((BundleEntry) item)),
                                                                  AppExecutorUtil.getAppExecutorService()),
                                            ReflectionHelper.method(-6137180382472025167L, seed));

    invoke(iconToImageFuture, ReflectionHelper.args(action, EdtExecutorService.getInstance()),
           ReflectionHelper.method(-6157599494024998983L, seed));
  }

  private static Image loadIcon(BundleEntry item, long seed) {
    long darkSeed = seed ^ 0x71236368f5fdL;
    long lightSeed = seed ^ 0x3dbf7bbf4095L;
    // Picks the dark or light icon value according to UIUtil.isUnderDarcula, each through its own
    // reflective getter and seed.
    final String value = UIUtil.isUnderDarcula()
                         ? (String) invoke(item, ReflectionHelper.args(darkSeed), ReflectionHelper.method(5512647870717021229L, seed))
                         : (String) invoke(item, ReflectionHelper.args(lightSeed), ReflectionHelper.method(5512737710443130445L, seed));

    try {
      // One decoded sentinel value means the SVG is an embedded decoded string, read as UTF-8
      // bytes. Any other value is parsed as a URL.
      if (value.equals(decrypt(-1598136510 - -(char) -24208, -1598136510 - -(char) -2232, (int) seed))) {
        final String data = decrypt(-1598136510 - -(char) -24207, -1598005440 + -(char) -5578, (int) seed);
        return SVGLoader.load(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)), 1.0f);
      }

      return SVGLoader.load(new URL(value), 1.0f);
    }
    catch (IOException e) {
      // A malformed URL throws MalformedURLException, an IOException, so it lands in this warning
      // together with the offending value. Other exceptions are logged as errors. Both paths
      // return null.
      LOG.warn(decrypt(-1598136510 - -(char) -24210, 1598136510 - (char) -21327, (int) seed) + value, e);
    }
    catch (Exception e) {
      LOG.error(decrypt(-1598136510 - -(char) -24209, -1598136510 - -(char) -22747, (int) seed), e);
    }

    return null;
  }

  /**
   * Rebuilds the seed from its byte and 56-bit parts. It passes the item, which may be null, to a
   * field object, resolves the item name or a decoded default, and logs an event. The event
   * carries a static field value, the name and FusInputEvent.from(event).
   */
  private void openItem(BundleEntry item, byte seedPart, ActionEvent event, long seedRest) {
    long seed = (long) seedPart << 56 | seedRest << 8 >>> 8;
    long selectSeed = seed ^ 0x4bc23a05e106L;
    long nameSeed = seed ^ 0x2ee7a48cce6bL;
    long loggerSeed = seed ^ 0x2325befce01L;
    long eventSeed = seed ^ 0x4152b4a3c249L;

    invoke(read(ReflectionHelper.field(8189964371476245757L, seed), this),
           ReflectionHelper.args(item, selectSeed),
           ReflectionHelper.method(8216427812887722485L, seed));

    final String itemName = item == null
                            ? decrypt(536207370 - (char) -24028, 536207370 - (char) -8880, (int) seed)
                            : (String) invoke(item, ReflectionHelper.args(nameSeed), ReflectionHelper.method(8240382831447167537L, seed));

    final Object logger = invoke(null, ReflectionHelper.args(loggerSeed), ReflectionHelper.method(8216249103394941438L, seed));
    invoke(logger,
           ReflectionHelper.args(read(ReflectionHelper.field(8190071285592797683L, seed), null), (byte) (eventSeed >>> 56), itemName,
                                 FusInputEvent.from(event), eventSeed << 8 >>> 8),
           ReflectionHelper.method(8216468185699386970L, seed));
  }

  @NotNull
  private static JComponent createSeparator(long seed) {
    final SeparatorWithText separator = new SeparatorWithText();

    separator.setCaption(IdeBundle.message(decrypt(-1513465290 - -(char) -941, 1513465290 - (char) -20640, (int) seed)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());

    return separator;
  }

  /**
   * The Alarm is created with this panel as its parent Disposable, so its lifetime is tied to the
   * panel. The popup is hidden 3000 ms after being shown.
   */
  private void showPopup(@NotNull @Nls String text, @NotNull JComponent c, long seed) {
    final JPanel panel = new JPanel();
    panel.add(new JLabel(text));
    panel.setBackground(JBColor.background());
    panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
    final Popup popup = createPopup(c, panel);
    popup.show();

    final Alarm alarm = new Alarm(this);
    alarm.addRequest(() -> {
      popup.hide();
    }, 3000);
  }

  private static Popup createPopup(JComponent anchor, JComponent panel) {
    final Dimension dimension = panel.getPreferredSize();
    // Centers the popup horizontally on the anchor and places it 5 pixels above the anchor's top
    // edge. For an anchor 200 wide and a popup of 80x30, the point is (100-40, -30-5) = (60, -35),
    // which is then converted to screen coordinates.
    final int preferableX = anchor.getSize().width / 2 - dimension.width / 2;
    final int preferableY = -dimension.height - 5;
    final Point point = new Point(preferableX, preferableY);
    SwingUtilities.convertPointToScreen(point, anchor);
    final PopupFactory factory = PopupFactory.getSharedInstance();
    final Popup popup = factory.getPopup(anchor, panel, point.x, point.y);
    return popup;
  }

  private static Pair<BundleEntry, Image> toPair(BundleEntry item) {
    long seed = 114306778652280L;
    // The image may be null when loading fails; the pair keeps it, and createIconButton replaces
    // it with the warning icon.
    final Image image = loadIcon(item, seed ^ 0x4bf1be5090b8L);
    return new Pair<>(item, image);
  }

  /**
   * Splits {@code data} into length-prefixed chunks, unmasks each one and stores it in {@code target}.
   * Returns the next free index of {@code target}.
   */
  private static int unpack(String data, int firstLength, int mask, String[] target, int count) {
    int chunkLength = firstLength;
    // Starts at -1 because each pass first increments past the length character. The first chunk
    // has no length character, since its length is firstLength.
    int position = -1;
    while (true) {
      position++;
      final char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // Each character is XORed with mask combined with CHUNK_MASKS at its index modulo 7, so
        // the mask pattern repeats every seven characters within a chunk.
        chars[index] = (char) (chars[index] ^ (mask ^ CHUNK_MASKS[index % 7]));
        index++;
      }
      while (index < chars.length);
      target[count++] = new String(chars).intern();
      position += chunkLength;
      // Returns count, the next free slot. Otherwise the character at position gives the next
      // chunk's length. For firstLength 3 the first chunk is chars 0 to 2, char 3 holds the next
      // length, and that chunk starts at 4.
      if (position >= data.length()) {
        return count;
      }
      chunkLength = data.charAt(position);
    }
  }

  /**
   * Decrypts and caches an entry of the encrypted string table.
   */
  private static String decrypt(int index, int seedPart, int seed) {
    // Only the low 16 bits of index XOR seed XOR 0x4e62 are kept. The arguments must combine to a
    // slot below 38.
    final int slot = (index ^ seed ^ 0x4e62) & 0xffff;
    if (DECRYPTED[slot] == null) {
      final char[] chars = ENCRYPTED[slot].toCharArray();
      // The low byte of the first encoded character selects the shift from SHIFTS, which is
      // subtracted from both keys.
      final int shift = SHIFTS[chars[0] & 0xff];
      final int mixed = seedPart ^ seed;
      // Two independent keys come from the low and second bytes of seedPart XOR seed, each wrapped
      // into 0..255. For a low byte of 16 and a shift of 32, 16 - 32 = -16 becomes 240.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key rotates right by 3 within 8 bits and is mixed with the decoded character, so
          // each output depends on all earlier same-parity characters. For key 1, 1 >>> 3 | 1 << 5
          // gives 32 before that mixing.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Only the first call for a slot decodes. Later calls return the cached string whatever
      // seeds they pass.
      DECRYPTED[slot] = new String(chars).intern();
    }
    return DECRYPTED[slot];
  }

  /**
   * Invokes a reflectively resolved member, rethrowing whatever the target throws unchanged.
   */
  private static <T extends Throwable> Object invoke(Object target, Object[] args, Method method) throws T {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwraps InvocationTargetException so callers see the target method's own exception rather
      // than the reflection wrapper.
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * A null target reads a static field, which is how the static ConsentSource and ConsentResources
   * values are obtained.
   */
  private static Object read(Field field, Object target) {
    try {
      return field.get(target);
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
    // unchanged. The RuntimeException return type only lets callers write throw sneakyThrow(...);
    // the method never returns normally.
    throw (T) thrown;
  }
}
