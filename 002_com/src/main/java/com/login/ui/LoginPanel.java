package com.login.ui;

import com.plugin.auth.login.AgreementState;
import com.plugin.auth.login.components.FeedbackLink;
import com.json.binding.ReflectionHelper;
import com.plugin.auth.login.stats.InSource;
import com.plugin.auth.login.stats.StatusReporter;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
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
import com.jetbrains.i.i.W;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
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

public final class LoginPanel extends JPanel implements Disposable {
  static final Logger LOG = Logger.getInstance(LoginPanel.class);

  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Unpacks the string table: every chunk is preceded by its length.
  static {
    String[] decoded = new String[38];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\r';
    int position = -1;
    int seed = 71;
    boolean lastPart = false;
    while (true) {
      position++;
      decoded[count++] = unmask(packed.substring(position, position + chunkLength), seed);
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0006';
      position = -1;
      seed = 110;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[38];
  }

  final LoginController controller;
  final Runnable onFinish;
  LoginSession session;

  AuthRequest authState;

  private final String userName;

  @Nullable private final ConsentPanel consentFlow;

  // Every method derives the keys for its own calls from the key it receives.
  public LoginPanel(@NotNull LoginController controller,
                    @NotNull Runnable onFinish,
                    LoginContext context,
                    @NotNull @NlsSafe String userName,
                    long key) {
    super();
    long consentKey = key ^ 0x4f466a5094b1L;
    long consentPanelKey = key ^ 0x3670c5249351L;
    long listenerKey = key ^ 0x4b44c6282b4fL;
    long layoutKey = key ^ 0x1c65eef73ecdL;
    boolean flowFlag = SessionState.flowFlag();
    this.userName = userName;
    this.controller = controller;
    this.onFinish = onFinish;
    var consent = context == LoginContext.SimpleLoginContext
                  ? null
                  : EapFeedbackDialogs.findEapConsent(consentKey);

    consentFlow = consent != null
                  ? new ConsentPanel(consent, (byte) (consentPanelKey >>> 56), consentPanelKey << 8 >>> 8)
                  : null;

    this.controller.addListener(new ControllerListener(this), listenerKey);
    buildLayout(layoutKey, context);
    setBackground(JBColor.background());

    controller.addListener(new StateListener(this), listenerKey);
    if (AgreementState.isAccepted()) { SessionState.setFlowFlag(!flowFlag); }
  }

  @Override
  public void dispose() {
    long key = 22067124558550L;
    long checkKey = key ^ 0x5a88233f972bL;
    long cancelKey = key ^ 0x380d93f974c6L;
    if (authState != null && canProceed(authState, checkKey)) authState.cancel(cancelKey);
    if (canProceed(session, checkKey)) session.cancel(cancelKey);
  }

  private void buildLayout(long key, LoginContext context) {
    long linkBoxKey = key ^ 0x5747455a25ceL;
    long titleKey = key ^ 0x6b26c40f3bb0L;
    long stateKey = key ^ 0x458b9f2d199bL;
    long footerKey = key ^ 0x2bb99f0c897aL;
    long actionKey = key ^ 0x7516c8d0bf18L;
    long formKey = key ^ 0x70079eba8a78L;
    long cardKey = key ^ 0x66d8dd1bfd81L;
    long listenerKey = key ^ 0x572128df1582L;
    var controlGridBag = new GridBagConstraints();
    controlGridBag.gridx = 0;
    controlGridBag.gridy = 0;
    controlGridBag.fill = GridBagConstraints.NONE;
    controlGridBag.anchor = GridBagConstraints.CENTER;
    controlGridBag.weightx = 1.0;
    controlGridBag.insets = JBInsets.emptyInsets();
    setLayout(new GridBagLayout());

    controlGridBag.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkBox(linkBoxKey), controlGridBag);
    controlGridBag.fill = GridBagConstraints.NONE;

    var appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon finalIcon = AllIcons.General.SuccessLogin;

    var myAppLogoLabel = new JLabel();
    if (appIcon != null) {
      controlGridBag.gridy++;
      controlGridBag.insets = JBUI.insetsBottom(24);
      myAppLogoLabel.setIcon(appIcon);
      add(myAppLogoLabel, controlGridBag);
    }
    controlGridBag.gridy++;
    controlGridBag.insets = JBInsets.emptyInsets();

    var messageText = context.title((byte) (titleKey >>> 56), titleKey << 8 >>> 8, userName);
    var myStateText = new JLabel(messageText);
    myStateText.setFont(JBFont.h1());
    add(myStateText, controlGridBag);

    controller.addStateListener(stateKey, nextState -> {
                 myAppLogoLabel.setIcon(nextState == SessionState.LOGGED_IN ? finalIcon : appIcon);
                 myStateText.setText(nextState == SessionState.LOGGED_IN
                                     ? IdeBundle.message(decrypt(410380170 + 26963, 410380170 + (char) -31175,
                                                                 (int) 107915758691105L), userName)
                                     : messageText);
               }
    );
    var myFooter = createFooterPanel(footerKey);
    var myActionPanel = createActionPanel((byte) (actionKey >>> 56), actionKey << 8 >>> 8);
    var myForm = createFormPanel(formKey);
    var myLastState = new CardLayout();
    var myDetailPanel = new JPanel(myLastState);
    myDetailPanel.setOpaque(false);
    myDetailPanel.add(SessionState.LOGGED_OUT.name(), myFooter);
    myDetailPanel.add(SessionState.LOGGED_IN.name(), myActionPanel);
    myDetailPanel.add(decrypt(1660132620 + (char) -1045, 1660263690 - (char) -2338, (int) key), myForm);

    myLastState.show(myDetailPanel, context.initialCard(controller, cardKey));
    if (context == LoginContext.ManualLoginContext) {
      controller.addListener(new ManualLoginListener(this), listenerKey);
    }
    else {
      var cardSwitcher = new CardSwitcher(this, myLastState, myDetailPanel);
      controller.addListener(cardSwitcher, listenerKey);
      controller.addStateListener(stateKey, cardSwitcher);
    }


    controlGridBag.gridy++;
    controlGridBag.fill = GridBagConstraints.BOTH;
    controlGridBag.weighty = 1;
    add(myDetailPanel, controlGridBag);
  }

  private JComponent createLinkBox(long key) {
    Box main = Box.createHorizontalBox();
    main.setMinimumSize(new Dimension(0, 75));
    main.setPreferredSize(new Dimension(0, 75));
    main.setOpaque(false);


    ActionLink myBackLink = new ActionLink(IdeBundle.message(decrypt(665704530 + (char) -6938,
                                                                     -665704530 + -(char) -6570, (int) key)), e -> {
      long backKey = 99097942783615L;
      if (canProceed(session, backKey ^ 0x14b8cd8c3b82L)) {
        session.cancel(backKey ^ 0x763d7d4ad86fL);
      }
    });
    myBackLink.setVisible(false);
    myBackLink.setBorder(JBUI.Borders.empty(12));
    myBackLink.setAlignmentX(LEFT_ALIGNMENT);
    myBackLink.setAlignmentY(TOP_ALIGNMENT);

    controller.addListener(new BackLinkUpdater(this, myBackLink), key ^ 0x666d85304cL);
    main.add(myBackLink);
    return main;
  }

  private JComponent createActionPanel(byte keyHigh, long keyLow) {
    long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
    JPanel actionControls = new JPanel(new GridBagLayout());
    actionControls.setOpaque(false);

    GridBagConstraints actionGBConstraints = new GridBagConstraints();
    actionGBConstraints.gridx = 0;
    actionGBConstraints.gridy = 0;
    actionGBConstraints.fill = GridBagConstraints.NONE;
    actionGBConstraints.anchor = GridBagConstraints.CENTER;
    actionGBConstraints.weightx = 1;
    actionGBConstraints.insets = JBUI.insetsTop(22);
    if (consentFlow != null) {
      actionControls.add(consentFlow, actionGBConstraints);
    }
    else {
      actionControls.add(Box.createVerticalStrut(40), actionGBConstraints);
    }
    actionGBConstraints.gridy++;
    actionGBConstraints.insets = JBUI.insetsTop(26);
    var button = UiKit.createButton(IdeBundle.message(decrypt(-1440459300 - 11759, 1440459300 + 6213, (int) key)),
                                    key ^ 0x6c285035ed53L,
                                    e -> {
                                      long finishKey = 0x2545692f8ed3L ^ 0x5b16e0692f3dL;
                                      notifyFinished((byte) (finishKey >>> 56), finishKey << 8 >>> 8);
                                    });
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    actionControls.add(button, actionGBConstraints);

    actionGBConstraints.gridy++;
    actionGBConstraints.weighty = 1;
    actionGBConstraints.insets = JBInsets.emptyInsets();
    actionControls.add(Box.createGlue(), actionGBConstraints);
    actionGBConstraints.gridy++;
    actionGBConstraints.weighty = 0;
    actionGBConstraints.anchor = GridBagConstraints.WEST;

    actionGBConstraints.insets = JBUI.insets(0, 20, 20, 0);
    FeedbackLink feedbackLink = new FeedbackLink(key ^ 0x2b0584401d34L, controller);
    feedbackLink.setOpaque(false);
    actionControls.add(feedbackLink, actionGBConstraints);
    return actionControls;
  }

  void notifyFinished(byte keyHigh, long keyLow) {
    long key = ((long) keyHigh << 56 | keyLow << 8 >>> 8) ^ 0xca5d97f55b5L;
    if (consentFlow != null) consentFlow.applyConsent(key);
    onFinish.run();
  }

  private JComponent createFormPanel(long key) {
    JBTextField tokenTextField;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag grid = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultWeightX(1)
      .setDefaultInsets(JBInsets.emptyInsets());
    var myFormText = new JEditorPane();
    myFormText.setEditable(false);
    myFormText.setContentType(decrypt(-61996110 - -3802, 61996110 - 31010, (int) key));
    myFormText.setOpaque(false);
    myFormText.addHyperlinkListener(new FormLinkListener(this, myFormText));
    myFormText.setAlignmentX(0.5f);
    var myTokenTextField = new JBTextField();
    FieldStyles.apply(myTokenTextField);
    myTokenTextField.setAlignmentX(0.5f);
    myTokenTextField.getEmptyText().setText(IdeBundle.message(decrypt(-61996110 - -3801, -61996110 - -13409,
                                                                      (int) key)));
    myTokenTextField.setOpaque(false);

    tokenTextField = myTokenTextField;
    tokenTextField.addKeyListener(new TokenKeyListener(this, tokenTextField));

    tokenTextField.getDocument().addDocumentListener(new TokenDocumentListener(this, tokenTextField));

    JButton doContinueButton = UiKit.createButton(IdeBundle.message(decrypt(-61996110 - -3800, 61996110 - 26815,
                                                                            (int) key)),
                                                  key ^ 0x6939065fd833L,
                                                  e -> {
                                                    long submitKey = 0x2946a83f63dfL ^ 0x1cc3a4353d95L;
                                                    submitInput((byte) (submitKey >>> 56), submitKey << 8 >>> 8,
                                                                tokenTextField);
                                                  });
    doContinueButton.setPreferredSize(new JBDimension(121, 38));
    doContinueButton.setMinimumSize(new JBDimension(121, 38));

    long listenerKey = key ^ 0x2726b6659ffaL;
    controller.addListener(new FormStateUpdater(this, myFormText, tokenTextField, doContinueButton), listenerKey);
    controller.addListener(new TokenFieldUpdater(this, tokenTextField), listenerKey);

    panel.add(myFormText, grid.nextLine().next().insets(20, 120, 0, 120));
    panel.add(tokenTextField, grid.nextLine().next().insets(22, 150, 0, 150));

    panel.add(doContinueButton, grid.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panel.add(Box.createVerticalGlue(), grid.nextLine().next().weighty(1.0));
    return panel;
  }

  private void submitInput(byte keyHigh, long keyLow, JTextComponent tokenTextField) {
    long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
    if (!canProceed(session, key ^ 0x7b1cc82b13b7L)) {
      setComponentMessage(tokenTextField, key ^ 0x5d65c52fd6d6L,
                          IdeBundle.message(decrypt(201978870 + 31154, -201978870 - 15853, (int) key)));
    }
    else {
      session.submitToken(tokenTextField.getText().trim(), key ^ 0x323ca0c92aaL);
      StatusReporter.getInstance().logTokenSubmit();
    }
  }

  private static void setComponentMessage(JComponent component, long key, @Nls @Nullable String errorText) {
    component.putClientProperty(decrypt(-920242470 - 31579, 920242470 + (char) -27327, (int) key),
                                errorText != null ? decrypt(-920242470 - 31594, 920242470 + 27149, (int) key) : null);
    component.putClientProperty(decrypt(-920242470 - 31593, -920242470 + -(char) -19242, (int) key), errorText);
  }

  private JComponent createFooterPanel(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag grid = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.NONE)
      .setDefaultWeightX(0, 1.0)
      .setDefaultWeightX(1, 0.0)
      .setDefaultWeightX(2, 1.0)
      .setDefaultWeightY(0);

    @NotNull JComponent accounts = createAccountsPanel(key ^ 0x4d5abd8ce3ebL);

    var topLabel = new JLabel(IdeBundle.message(decrypt(-34078200 - -3967, -34078200 - -13422, (int) key)));
    topLabel.setForeground(UiKit.HINT_COLOR);

    var authOptionLink = new ActionLink(IdeBundle.message(decrypt(-34078200 - -3966, -34078200 - -6776, (int) key)), e -> {
      try {
        long executeKey = 42849596265206L;
        ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
        Object[] executeArgs = ReflectionHelper.args((Runnable) () -> {
          long browseKey = 75838255479778L;
          try {
            Object[] urlArgs = ReflectionHelper.args(browseKey ^ 0x1ccc431663caL);
            Method urlMethod = ReflectionHelper.lookup(4301948311437705401L, browseKey);
            BrowserUtil.browse((String) invoke(urlMethod, null, urlArgs));
          }
          catch (IOException ex) {
            LOG.error(decrypt(2017953720 - 32679, -2017953720 - -25269, (int) browseKey), ex);
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        invoke(ReflectionHelper.lookup(-3264932910967705178L, executeKey), appExecutorService, executeArgs);
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });

    var linkAsText = new ActionLink(IdeBundle.message(decrypt(-34078200 - -3961, -34078200 - -31568, (int) key)), e -> {
      BrowserUtil.browse(decrypt(644995470 + (char) -16491, -644995470 + -(char) -9509, (int) 118799440456401L));
    });

    var disableText = new JLabel(IdeBundle.message(decrypt(-34078200 - -3960, -34078200 - -30282, (int) key)),
                                 AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);

    var authLoader = new ActionLink(IdeBundle.message(decrypt(-34078200 - -3963, -34078200 - -2929, (int) key)), e -> {
      long cancelKey = 78671563522670L;
      long requestKey = cancelKey ^ 0x55a7a9b18bebL;
      if (canProceed(authState, cancelKey ^ 0x914e2b84f93L)) authState.cancel(cancelKey ^ 0x6b91527eac7eL);
      StatusReporter.getInstance().logLoaderCancel();
      controller.requestLogin((byte) (requestKey >>> 56), true, null, requestKey << 8 >>> 8);
    });

    Box loader = Box.createHorizontalBox();
    loader.add(disableText);
    loader.add(Box.createHorizontalStrut(5));
    loader.add(authLoader);
    loader.setVisible(false);
    controller.addListener(new LoaderUpdater(this, loader), key ^ 0x7c98b7d39cf8L);

    Box authLibraryText = Box.createHorizontalBox();
    authLibraryText.add(topLabel);
    authLibraryText.add(Box.createHorizontalStrut(5));
    authLibraryText.add(authOptionLink);
    authLibraryText.setBorder(JBUI.Borders.empty());

    panel.add(Box.createHorizontalGlue(), grid.nextLine().next());
    panel.add(accounts, grid.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), grid.next());
    panel.add(authLibraryText, grid.nextLine().next().coverLine(3).insetTop(22));
    panel.add(loader, grid.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), grid.nextLine().next().coverLine(3).weighty(1.0));
    panel.add(linkAsText, grid.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  private static boolean canProceed(CancellableTask session, long key) {
    long checkKey = key ^ 0x29cf5dc6af37L;
    return session == null ? false : !session.isCompleted((byte) (checkKey >>> 56), checkKey << 8 >>> 8);
  }

  private @NotNull JComponent createAccountsPanel(long key) {
    long buttonKey = key ^ 0x7fddba6538daL;
    long loadKey = key ^ 0x6f8883c93a29L;
    JPanel login = new JPanel(new GridBagLayout());
    login.setOpaque(false);
    login.setBorder(JBUI.Borders.empty());
    GridBag lg = new GridBag()
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL)
      .setDefaultPaddingX(0)
      .setDefaultInsets(JBUI.emptyInsets());
    var myLoginWithToken = UiKit.createButton(IdeBundle.message(decrypt(1081458570 - (char) -13023,
                                                                        -1081327500 + -(char) -10242, (int) key)),
                                              buttonKey, event -> {
      long clickKey = 0x3bfe427e6735L ^ 0x1b6344d1ba77L;
      onAccountClicked((byte) (clickKey >>> 56), null, clickKey << 8 >>> 8, event);
    });

    myLoginWithToken.setPreferredSize(new JBDimension(230, 38));
    myLoginWithToken.setMinimumSize(new JBDimension(230, 38));
    login.add(myLoginWithToken, lg.nextLine().next());


    loadAccounts((byte) (loadKey >>> 56), accounts -> {
      try {
        long checkKey = 27136957648375L;
        Object[] noArgs = ReflectionHelper.noArgs();
        Method checkMethod = ReflectionHelper.lookup(-8239616751301809229L, checkKey);
        if (!(Boolean) invoke(checkMethod, accounts, noArgs)) {
          login.add(createSeparator(checkKey ^ 0x5fdda076c2a2L), lg.nextLine().next().insets(5, 0, 5, 0));
          Box accountsBox = Box.createHorizontalBox();
          accounts.forEach(pair -> {
            if (accountsBox.getComponentCount() > 0) accountsBox.add(Box.createHorizontalGlue());
            accountsBox.add(createAccountButton(pair.first, pair.second));
          });
          login.add(accountsBox, lg.nextLine().next());
          revalidate();
        }
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }, loadKey << 8 >>> 8);
    return login;
  }

  private JComponent createAccountButton(W account, Image icon) {
    JButton b = new JButton();
    Icon icon1 = icon == null ? AllIcons.General.NotificationWarning : new ImageIcon(icon);
    b.setIcon(icon1);
    b.setOpaque(false);
    b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    b.setContentAreaFilled(false);
    b.setBorderPainted(false);
    b.addActionListener(e -> {
      long clickKey = 0x25f4e642caa4L ^ 0x569e0ed17e6L;
      onAccountClicked((byte) (clickKey >>> 56), account, clickKey << 8 >>> 8, e);
    });
    Dimension preferredSize = b.getPreferredSize();
    preferredSize.width = 30;
    b.setPreferredSize(preferredSize);
    return b;
  }

  private void loadAccounts(byte keyHigh, Consumer<List<Pair<W, Image>>> consumer, long keyLow) {
    try {
      long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
      CompletableFuture<?> future = controller.fetchAccounts();
      Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
      Object timed = invoke(ReflectionHelper.lookup(-291396266499119086L, key), future, timeoutArgs);
      Object[] fallbackArgs = ReflectionHelper.args((Function<Throwable, List<W>>) e -> {
        try {
          long fallbackKey = 8219928264433L;
          Object[] noArgs = ReflectionHelper.noArgs();
          return (List<W>) invoke(ReflectionHelper.lookup(9129010558435029836L, fallbackKey), null, noArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object withFallback = invoke(ReflectionHelper.lookup(-303144490038457822L, key), timed, fallbackArgs);
      Object[] mapArgs = ReflectionHelper.args((Function<List<W>, List<Pair<W, Image>>>) a -> ContainerUtil.map(a, w -> {
                                                 Image i = loadIcon(0x4f59f4263ec2L ^ 0xdfc7cbc62abL, w);
                                                 return new Pair<>(w, i);
                                               }),
                                               AppExecutorUtil.getAppExecutorService());
      Object withIcons = invoke(ReflectionHelper.lookup(-303067912265982084L, key), withFallback, mapArgs);
      Object[] consumerArgs = ReflectionHelper.args(consumer, EdtExecutorService.getInstance());
      invoke(ReflectionHelper.lookup(-288359038015200077L, key), withIcons, consumerArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadIcon(long key, W account) {
    boolean underDarcula = UIUtil.isUnderDarcula();
    String url;
    try {
      Object[] noArgs = ReflectionHelper.noArgs();
      url = (String) invoke(ReflectionHelper.lookup(underDarcula ? 6632080980411556638L : 6632010610494905605L, key),
                            account, noArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
    try {
      // One known address is replaced by inline SVG content instead of being downloaded.
      return url.equals(decrypt(-2003142810 - 1993, 2003142810 + 8696, (int) key)) ?
             SVGLoader.load(new ByteArrayInputStream(decrypt(-2003142810 - 1994, 2003142810 + 7588, (int) key)
                                                       .getBytes(StandardCharsets.UTF_8)), 1.0f) :
             SVGLoader.load(new URL(url), 1.0f);
    }
    catch (IOException e) {
      LOG.warn(decrypt(-2003142810 - 1991, -2003142810 - 23656, (int) key) + url, e);
    }
    catch (Exception e) {
      LOG.error(decrypt(-2003142810 - 1992, -2003142810 - 11351, (int) key), e);
    }
    return null;
  }

  private void onAccountClicked(byte keyHigh, @Nullable W account, long keyLow, ActionEvent event) {
    long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
    controller.selectAccount(key ^ 0x2706fc40879cL, account);
    String source;
    if (account != null) {
      try {
        Object[] noArgs = ReflectionHelper.noArgs();
        source = (String) invoke(ReflectionHelper.lookup(-2519611140418778341L, key), account, noArgs);
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }
    else {
      source = decrypt(112195920 - 2718, 112195920 - 28456, (int) key);
    }
    StatusReporter.getInstance().logClick(InSource.LoginDialog, source, FusInputEvent.from(event));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decrypt(-254931150 - -28018, -254931150 - -12211, (int) key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showTooltip(@NotNull @Nls String message, @NotNull JComponent comp) {
    JPanel myTooltip = new JPanel();
    JLabel label = new JLabel(message);
    myTooltip.add(label);
    myTooltip.setBackground(JBColor.background());
    myTooltip.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup popup = createPopup(comp, myTooltip);
    popup.show();
    new Alarm(this).addRequest(() -> popup.hide(), 3000);
  }

  private static Popup createPopup(JComponent comp, JComponent component) {
    Dimension preferredSize = component.getPreferredSize();
    int width = comp.getSize().width;
    int x = width / 2 - preferredSize.width / 2;
    int y = -preferredSize.height - 5;
    Point location = new Point(x, y);
    SwingUtilities.convertPointToScreen(location, comp);
    return PopupFactory.getSharedInstance().getPopup(comp, component, location.x, location.y);
  }

  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String unmask(String chunk, int seed) {
    char[] chars = chunk.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      int salt;
      switch (n % 7) {
        case 0:
          salt = 103;
          break;
        case 1:
          salt = 23;
          break;
        case 2:
          salt = 95;
          break;
        case 3:
          salt = 4;
          break;
        case 4:
          salt = 55;
          break;
        case 5:
          salt = 32;
          break;
        default:
          salt = 98;
          break;
      }
      chars[n] = (char) (chars[n] ^ (seed ^ salt));
    }
    return new String(chars).intern();
  }

  // Resolves an entry of the string table and caches the result.
  private static String decrypt(int id, int mask, int key) {
    int index = (id ^ key ^ 0x33e4) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int shift = substitution(chars[0] & 0xff);
      int mixed = mask ^ key;
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[n]) & 0xff;
        }
        else {
          chars[n] = (char) (chars[n] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[n]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  private static int substitution(int value) {
    switch (value) {
      case 0: return 58;
      case 1: return 174;
      case 2: return 235;
      case 3: return 93;
      case 4: return 202;
      case 5: return 249;
      case 6: return 143;
      case 7: return 216;
      case 8: return 9;
      case 9: return 117;
      case 10: return 17;
      case 11: return 135;
      case 12: return 39;
      case 13: return 90;
      case 14: return 32;
      case 15: return 209;
      case 16: return 67;
      case 17: return 110;
      case 18: return 189;
      case 19: return 178;
      case 20: return 222;
      case 21: return 225;
      case 22: return 29;
      case 23: return 161;
      case 24: return 198;
      case 25: return 97;
      case 26: return 166;
      case 27: return 35;
      case 28: return 91;
      case 29: return 131;
      case 30: return 175;
      case 31: return 170;
      case 32: return 45;
      case 33: return 140;
      case 34: return 180;
      case 35: return 30;
      case 36: return 49;
      case 37: return 96;
      case 38: return 118;
      case 39: return 163;
      case 40: return 241;
      case 41: return 154;
      case 42: return 57;
      case 43: return 69;
      case 44: return 137;
      case 45: return 248;
      case 46: return 52;
      case 47: return 207;
      case 48: return 105;
      case 49: return 107;
      case 50: return 71;
      case 51: return 3;
      case 52: return 218;
      case 53: return 242;
      case 54: return 115;
      case 55: return 190;
      case 56: return 171;
      case 57: return 214;
      case 58: return 20;
      case 59: return 56;
      case 60: return 164;
      case 61: return 87;
      case 62: return 252;
      case 63: return 186;
      case 64: return 165;
      case 65: return 167;
      case 66: return 210;
      case 67: return 84;
      case 68: return 88;
      case 69: return 1;
      case 70: return 184;
      case 71: return 68;
      case 72: return 224;
      case 73: return 194;
      case 74: return 6;
      case 75: return 197;
      case 76: return 83;
      case 77: return 181;
      case 78: return 192;
      case 79: return 251;
      case 80: return 124;
      case 81: return 254;
      case 82: return 217;
      case 83: return 44;
      case 84: return 64;
      case 85: return 86;
      case 86: return 151;
      case 87: return 221;
      case 88: return 38;
      case 89: return 238;
      case 90: return 31;
      case 91: return 53;
      case 92: return 114;
      case 93: return 255;
      case 94: return 127;
      case 95: return 14;
      case 96: return 72;
      case 97: return 123;
      case 98: return 162;
      case 99: return 4;
      case 100: return 63;
      case 101: return 213;
      case 102: return 80;
      case 103: return 122;
      case 104: return 229;
      case 105: return 146;
      case 106: return 0;
      case 107: return 169;
      case 108: return 193;
      case 109: return 95;
      case 110: return 42;
      case 111: return 102;
      case 112: return 125;
      case 113: return 2;
      case 114: return 231;
      case 115: return 18;
      case 116: return 233;
      case 117: return 173;
      case 118: return 27;
      case 119: return 139;
      case 120: return 211;
      case 121: return 108;
      case 122: return 215;
      case 123: return 134;
      case 124: return 16;
      case 125: return 77;
      case 126: return 156;
      case 127: return 60;
      case 128: return 236;
      case 129: return 203;
      case 130: return 245;
      case 131: return 11;
      case 132: return 50;
      case 133: return 8;
      case 134: return 74;
      case 135: return 150;
      case 136: return 182;
      case 137: return 240;
      case 138: return 61;
      case 139: return 243;
      case 140: return 152;
      case 141: return 128;
      case 142: return 54;
      case 143: return 104;
      case 144: return 98;
      case 145: return 37;
      case 146: return 247;
      case 147: return 76;
      case 148: return 48;
      case 149: return 121;
      case 150: return 22;
      case 151: return 116;
      case 152: return 12;
      case 153: return 239;
      case 154: return 70;
      case 155: return 142;
      case 156: return 103;
      case 157: return 5;
      case 158: return 73;
      case 159: return 246;
      case 160: return 138;
      case 161: return 132;
      case 162: return 153;
      case 163: return 100;
      case 164: return 13;
      case 165: return 158;
      case 166: return 220;
      case 167: return 206;
      case 168: return 89;
      case 169: return 177;
      case 170: return 228;
      case 171: return 155;
      case 172: return 113;
      case 173: return 34;
      case 174: return 237;
      case 175: return 145;
      case 176: return 66;
      case 177: return 55;
      case 178: return 46;
      case 179: return 75;
      case 180: return 185;
      case 181: return 43;
      case 182: return 204;
      case 183: return 196;
      case 184: return 130;
      case 185: return 250;
      case 186: return 10;
      case 187: return 26;
      case 188: return 144;
      case 189: return 28;
      case 190: return 41;
      case 191: return 227;
      case 192: return 111;
      case 193: return 157;
      case 194: return 208;
      case 195: return 15;
      case 196: return 19;
      case 197: return 187;
      case 198: return 82;
      case 199: return 136;
      case 200: return 195;
      case 201: return 160;
      case 202: return 129;
      case 203: return 109;
      case 204: return 94;
      case 205: return 176;
      case 206: return 223;
      case 207: return 226;
      case 208: return 191;
      case 209: return 79;
      case 210: return 183;
      case 211: return 78;
      case 212: return 51;
      case 213: return 59;
      case 214: return 106;
      case 215: return 25;
      case 216: return 120;
      case 217: return 219;
      case 218: return 232;
      case 219: return 65;
      case 220: return 168;
      case 221: return 7;
      case 222: return 112;
      case 223: return 159;
      case 224: return 234;
      case 225: return 62;
      case 226: return 188;
      case 227: return 81;
      case 228: return 253;
      case 229: return 33;
      case 230: return 47;
      case 231: return 36;
      case 232: return 101;
      case 233: return 126;
      case 234: return 172;
      case 235: return 148;
      case 236: return 205;
      case 237: return 199;
      case 238: return 212;
      case 239: return 23;
      case 240: return 149;
      case 241: return 92;
      case 242: return 133;
      case 243: return 230;
      case 244: return 141;
      case 245: return 40;
      case 246: return 244;
      case 247: return 24;
      case 248: return 179;
      case 249: return 119;
      case 250: return 147;
      case 251: return 200;
      case 252: return 21;
      case 253: return 99;
      case 254: return 85;
      default: return 201;
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
