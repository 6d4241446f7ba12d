/*
 * Builds the login dialog on top of the shared authentication popup: insertSpecificContent adds a
 * user field, a masked password field and login and cancel buttons, and the constructor can add a
 * logout button. The login button and onEnter both pass "1" to onCanvasClick, and onButtonClick
 * handles id 1 by calling onLoginButtonClick. That method checks the input, calls
 * authenticationPeer.login and turns the returned status into a local code, storing a
 * LoginErrorDescriptor before every failing return. onLoginOk or onLoginError then acts on that
 * code, and onLoginError reads the descriptor this method stored.
 */
package fr.telnezo.ics.client.view.login.popup.swt;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.login.AuthenticationPeer;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * @purpose: window used to connect to a server
 */
public class SWTLoginPopup extends SWTAuthenticationPopup {

    // internal codes for different kind of errors
    private static final int SUCCESS_CODE = 0;
    /**
     * Returned for blank fields and for rejected credentials; onLoginError keeps the popup open
     * and moves focus to the field named in the descriptor.
     */
    private static final int WRONG_LOGIN_CODE = -1;
    /**
     * Returned for server or transport failures and unknown statuses; onLoginError disposes the
     * popup instead of letting the user retry.
     */
    private static final int INVESTIGATIONS_SERVER_ERROR = -2;

    /**
     * Base pixel width of both text fields, passed through Magnifier.getScaledValue in onMagnify.
     */
    private static final int LOGIN_WIDTH = 120;

    // field identifiers
    protected static final int USER_FIELD = 0;
    /**
     * Field ids kept in LoginErrorDescriptor and given back through setFocus, which ends up in the
     * onFocus switch below.
     */
    protected static final int PASSWORD_FIELD = 1;

    // error descriptor
    protected LoginErrorDescriptor loginErrorDescriptor;

    // widgets
    private Composite loginComposite;

    private Text login;
    private Text password;

    private Button logOutButton;
    private GridData logoutButtonGridData;

    private Label loginLabel;
    private GridData loginGridData;
    private Label passwordLabel;
    private GridData passwordGridData;

    private Button loginButton;
    private Button cancelButton;
    private GridData loginButtonGridData;
    private GridData cancelButtonGridData;

    /**
     * When true, onLoginOk does not open the proposal popup after a successful login.
     */
    private boolean bypassProposalSelection;
    
    /**
     * Constructor
     */
    public SWTLoginPopup(AuthenticationPeer authenticationPeer, boolean addLogoutButton, boolean bypassProposalSelection) {
        // The logout button goes into buttonsComposite here, so that composite must already exist
        // once the super constructor returns.
        super(authenticationPeer);
        
        this.bypassProposalSelection=bypassProposalSelection;

        if(addLogoutButton) {
            // The button row layout is replaced only when a logout button is added; otherwise the
            // base layout is kept.
            buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(3));
            logOutButton = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "logoutLabelKey");
            logOutButton.addSelectionListener(
                    new SelectionAdapter() {
                        /**
                         * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
                         */
                        @Override
                        public void widgetSelected(SelectionEvent event) {
                            // This class's onButtonClick acts only on id 1, so code "3" gets no
                            // handling from the switch here.
                            onCanvasClick("3");
                        }
                    }
                );

            logoutButtonGridData = SWTWidgetFactory.getInstance().getGridData();
            // The fixed 100 holds until onMagnify replaces it with a scaled value.
            logoutButtonGridData.widthHint = 100;
            logOutButton.setLayoutData(logoutButtonGridData);
        }
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#insertSpecificContent()
     */
    @Override
    protected void insertSpecificContent() {
        // Hosts labels and fields so that dispose can remove them all with one call.
        loginComposite = SWTWidgetFactory.getInstance().createComposite(specificContentComposite, SWT.NONE);
        GridData gridData = SWTWidgetFactory.getInstance().getGridData();
        gridData.verticalAlignment = GridData.CENTER;
        loginComposite.setLayoutData(gridData);
        loginComposite.setBackground(SWTColorFactory.getLoginBackgroundColor());

        GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(2);
        // Equal column widths keep each label column as wide as its field column.
        gridLayout.makeColumnsEqualWidth = true;
        
        loginComposite.setLayout(gridLayout);

        loginLabel = SWTWidgetFactory.getInstance().createLabel(loginComposite, "loginLabelKey");
        loginLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
        loginLabel.setForeground(SWTColorFactory.getBackgroundColor());
        loginLabel.setBackground(SWTColorFactory.getLoginBackgroundColor());

        login = SWTWidgetFactory.getInstance().createText(loginComposite, "", 30, SWT.NONE);
        loginGridData = SWTWidgetFactory.getInstance().getGridData();
        // The field does not grab extra space, so its width comes from widthHint alone and
        // onMagnify can rescale it.
        loginGridData.grabExcessHorizontalSpace = false;
        loginGridData.horizontalAlignment = GridData.BEGINNING;
        loginGridData.widthHint = LOGIN_WIDTH;
        login.setLayoutData(loginGridData);
        
        passwordLabel = SWTWidgetFactory.getInstance().createLabel(loginComposite, "passwordLabelKey");
        passwordLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
        passwordLabel.setForeground(SWTColorFactory.getBackgroundColor());
        passwordLabel.setBackground(SWTColorFactory.getLoginBackgroundColor());

        // SWT.PASSWORD masks the typed characters; the real text is still read through
        // getPasswordText.
        password = SWTWidgetFactory.getInstance().createText(loginComposite, "", 30, SWT.PASSWORD);
        passwordGridData = SWTWidgetFactory.getInstance().getGridData();
        passwordGridData.grabExcessHorizontalSpace = false;
        passwordGridData.horizontalAlignment = GridData.BEGINNING;
        passwordGridData.widthHint = LOGIN_WIDTH;
        password.setLayoutData(passwordGridData);

        // Fields use the same colour that the labels use as foreground, against the login
        // background.
        login.setBackground(SWTColorFactory.getBackgroundColor());
        password.setBackground(SWTColorFactory.getBackgroundColor());

        loginButton = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "loginButtonLabel");
        loginButton.addSelectionListener(
                new SelectionAdapter() {
                    /**
                     * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
                     */
                    @Override
                    public void widgetSelected(SelectionEvent event) {
                        // Code "1" is the login path that onButtonClick case 1 handles.
                        onCanvasClick("1");
                    }
                }
            );

        loginButtonGridData = SWTWidgetFactory.getInstance().getGridData();
        // Unlike the logout button's raw 100, this width is already scaled when the button is
        // created.
        loginButtonGridData.widthHint = Magnifier.getScaledValue(100);
        loginButton.setLayoutData(loginButtonGridData);

        cancelButton = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "cancelButtonLabel");
        cancelButton.addSelectionListener(
                new SelectionAdapter() {
                    /**
                     * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
                     */
                    @Override
                    public void widgetSelected(SelectionEvent event) {
                        // Code "0" is cancel; onButtonClick here takes no action for it.
                        onCanvasClick("0");
                    }
                }
            );

        cancelButtonGridData = SWTWidgetFactory.getInstance().getGridData();
        cancelButtonGridData.widthHint = Magnifier.getScaledValue(100);
        cancelButton.setLayoutData(cancelButtonGridData);
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#init()
     */
    @Override
    protected void init() {
        // Registers the shared key listener on both text fields; they are created in
        // insertSpecificContent, so that must have run before this.
        super.init();
        login.addKeyListener(myKeyListener);
        password.addKeyListener(myKeyListener);
    }

    /**
     * @return the current login text
     */
    protected String getLoginText() {
        return login.getText();
    }

    /**
     * @return the current password text
     */
    protected String getPasswordText() {
        return password.getText(); 
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#setInitialFocus()
     */
    @Override
    protected void setInitialFocus() {
        // For a user who is not internal, the stored user name is filled in and focus goes to the
        // password, so only the password needs typing.
        if(!UserConnection.getInstance().isInternalUse()) {
            login.setText(UserConnection.getInstance().getUserName());
            if (ConfigManager.getInstance().isRemoteClient()) {
                // for a remote client, the user name cannot be changed
                login.setEnabled(false);        
            }
            // set focus on the password ...
            password.setFocus();
        } else {
            // set focus on the login ...
            login.setFocus();
        }
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onFocus(int)
     */
    @Override
    protected void onFocus(int fieldId) {
        // Ids come from LoginErrorDescriptor.getFieldId; any other value is ignored.
        switch(fieldId) {
        case USER_FIELD:
            login.setFocus();
            break;
        case PASSWORD_FIELD:
            password.setFocus();
            break;
        default:
            break;
        }
    }

    /**
     * @param user
     * @param password
     * @return an integer value indicating if OK or KO, if KO the integer value indicates the error code
     */
    protected int onLoginButtonClick(String user, String password) {
        // Blank checks run before the server call, so whitespace-only input never reaches
        // authenticationPeer.login; for example user "  " trims to length 0, stores
        // enterLoginMessageKey with USER_FIELD and returns -1.
        int loginState;
        if(user.trim().length() == 0) {
            loginErrorDescriptor = new LoginErrorDescriptor("enterLoginMessageKey",USER_FIELD);
            return WRONG_LOGIN_CODE;
        }
        if(password.trim().length() == 0) {
            loginErrorDescriptor = new LoginErrorDescriptor("enterPasswordMessageKey",PASSWORD_FIELD);
            return WRONG_LOGIN_CODE;
        }
        // The peer's status is matched against UserConnection constants and mapped to this class's
        // 0, -1 or -2.
        loginState = authenticationPeer.login(user, password);
        switch(loginState) {
        // attempt successful
        case UserConnection.SUCCESS_CODE:
            return SUCCESS_CODE;

        // attempt not successful:
        //   -> the request is not valid
        case UserConnection.BAD_REQUEST_CODE:
            // This case also sets an extra message, so getMessageKey returns the resolved text
            // with that suffix appended instead of a bare key.
            loginErrorDescriptor = new LoginErrorDescriptor("unknownHostMessageKey",USER_FIELD);
            loginErrorDescriptor.setExtraMessage("https://portal.example/");
            // Every failing server case resets the connection before returning, so a later attempt
            // starts from a reset state.
            UserConnection.getInstance().resetConnection();
        	return INVESTIGATIONS_SERVER_ERROR;

        //   -> no valid authentication credentials for the target resource
        case UserConnection.UNAUTHORIZED_CODE:
            // The only server status that yields WRONG_LOGIN_CODE, so the popup stays open for a
            // retry.
            loginErrorDescriptor = new LoginErrorDescriptor("unauthorizedErrorMessageKey",USER_FIELD);
            UserConnection.getInstance().resetConnection();
            return WRONG_LOGIN_CODE;

        //   -> timeout to Investigations server
        case UserConnection.CONNECTION_TIMEOUT_ERROR_CODE:
            loginErrorDescriptor = new LoginErrorDescriptor("connectionTimeoutErrorMessageKey",USER_FIELD);
            UserConnection.getInstance().resetConnection();
            return INVESTIGATIONS_SERVER_ERROR;

        //   -> generic error on the server
        case UserConnection.INTERNAL_SERVER_ERROR_CODE:
            loginErrorDescriptor = new LoginErrorDescriptor("internalServerErrorMessageKey",USER_FIELD);
            UserConnection.getInstance().resetConnection();
            return INVESTIGATIONS_SERVER_ERROR;

        //   -> server not available
        case UserConnection.SERVICE_UNAVAILABLE:
            loginErrorDescriptor = new LoginErrorDescriptor("serviceUnavailableErrorMessageKey",USER_FIELD);
            UserConnection.getInstance().resetConnection();
            return INVESTIGATIONS_SERVER_ERROR;

        //   -> other error
        default:
            // Any status not listed above is treated as a server error and closes the popup.
            loginErrorDescriptor = new LoginErrorDescriptor("genericErrorMessageKey",USER_FIELD);
            UserConnection.getInstance().resetConnection();
            return INVESTIGATIONS_SERVER_ERROR;
        }
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onButtonClick(int)
     */
    @Override
    protected void onButtonClick(int buttonId) {
        switch(buttonId) {
        // login button
        case 1:
            // Reads the fields at click time; a success leads to onLoginOk, anything else to
            // onLoginError.
            int ok = onLoginButtonClick(getLoginText(), getPasswordText());
            if (ok == SUCCESS_CODE) {
                onLoginOk();
            } else {
                onLoginError(ok);
            }
            break;
        default:
            break;
        }
    }

    /**
     * @param errorCode the code returned by onLoginButtonClick
     */
    protected void onLoginError(int errorCode) {
        // The message is shown first whatever the code; the code then decides whether focus moves
        // or the popup closes.
        DialogManager.getInstance().nomadMessageDialog(loginErrorDescriptor.getMessageKey(),"clientWrongLoginTitle");
        // -1 refocuses the faulty field, -2 disposes the popup, and any other value is only
        // printed to standard error.
        if (errorCode == WRONG_LOGIN_CODE)
            setFocus(loginErrorDescriptor.getFieldId());
        else if (errorCode == INVESTIGATIONS_SERVER_ERROR)
            dispose();
        else
            System.err.println("Error code not managed in SWTLoginPopup: " + errorCode);
    }

    protected void onLoginOk() {
        // The wait cursor covers the state change and the command-zone checks and is restored at
        // the end of the method.
        MainWindowPeer.getInstance().setCursorToWait();
        // The logged-in state is set and the popup disposed before the checks, so the login stands
        // even when proposal change is refused.
        authenticationPeer.setLoggedInState();
        dispose();
        // Casts the server tab's command zone to ServerCommandZone; any other zone type would
        // throw ClassCastException here.
        ServerCommandZone serverCommandZone = (ServerCommandZone) CommandWindow.getInstance().getServerTabButton().getCommandZone();
        // A running task takes precedence over a paused one; the proposal popup opens only when
        // neither holds and bypassProposalSelection is false.
        if (serverCommandZone.somethingRunning()) {
            DialogManager.getInstance().nomadMessageDialog("forbiddenChangeOfProposalWhileSomethingRunning", "changeOfProposalTitle");
        } else if (serverCommandZone.somethingPaused()) {
            DialogManager.getInstance().nomadMessageDialog("forbiddenChangeOfProposalWhileSomethingPaused", "changeOfProposalTitle");
        } else {
            // proposal popup
        	if(!bypassProposalSelection) {
        		// openingX and openingY come from the base popup, so the next popup opens at this
        		// popup's position.
        		authenticationPeer.openProposalPopup(openingX, openingY);
        	}
        }
        MainWindowPeer.getInstance().setCursorToDefault();
    }

    /**
     * Disposes both composites, then calls close.
     */
    private void dispose() {
        // clean the fields
        loginComposite.dispose();
        buttonsComposite.dispose();
        close();
    }

    /**
     * @purpose: message key and field of a login error
     */
    public static class LoginErrorDescriptor {
        /**
         * Used as a key when extraMessage is null, otherwise only as a lookup key in
         * getMessageKey.
         */
        private String messageKey;
        private String extraMessage;
        private int fieldId;

        public LoginErrorDescriptor(String messageKey, int fieldId) {
            this.messageKey = messageKey;
            this.fieldId = fieldId;
        }

        public void setExtraMessage(String extraMessage) {
            this.extraMessage = extraMessage;
        }

        public String getMessageKey() {
            if(extraMessage != null) {
                // With an extra message the key is resolved through ConfigManager, String.valueOf
                // turns a missing text into "null", and a space plus the extra text is appended;
                // without one the bare key is returned, so callers get either a key or ready text.
                return new StringBuilder(String.valueOf(ConfigManager.getInstance().getString(messageKey))).append(" ").append(extraMessage).toString();
            } else {
                return messageKey;
            }
        }

        public int getFieldId() {
            return fieldId;
        }
    }
    
    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onEnter()
     */
    @Override
    protected void onEnter() {
        // Enter acts like the login button.
        onCanvasClick("1");
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onMagnify()
     */
    @Override
    public void onMagnify() {
        // The logout button is magnified only when the constructor created it, since otherwise it
        // and its grid data are null.
        super.onMagnify();
        
        if(logOutButton != null) {
            SWTMagnifier.getInstance().magnifyControl(logOutButton);
            logoutButtonGridData.widthHint = Magnifier.getScaledValue(100);
        }
        
        SWTMagnifier.getInstance().magnifyControl(loginLabel);
        SWTMagnifier.getInstance().magnifyControl(login);
        SWTMagnifier.getInstance().magnifyControl(passwordLabel);
        SWTMagnifier.getInstance().magnifyControl(password);
        
        SWTMagnifier.getInstance().magnifyControl(loginButton);
        SWTMagnifier.getInstance().magnifyControl(cancelButton);

        // Width hints are rescaled from the base constants instead of the current values, so
        // repeated magnifying does not compound.
        loginGridData.widthHint = Magnifier.getScaledValue(LOGIN_WIDTH);
        passwordGridData.widthHint = Magnifier.getScaledValue(LOGIN_WIDTH);

        loginButtonGridData.widthHint = Magnifier.getScaledValue(100);
        cancelButtonGridData.widthHint = Magnifier.getScaledValue(100);

        // Lays out again so the new hints take effect in the already open dialog.
        dialog.layout(true, true);
    }

}
