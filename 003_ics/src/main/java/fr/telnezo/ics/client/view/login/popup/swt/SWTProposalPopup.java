/*
 * Builds the proposal selection dialog: insertSpecificContent fills a single-selection table from
 * UserConnection's proposal list and stores each proposal's id, code and cycle id as strings on
 * its row. Mouse-up, navigation keys and the initial selection of row 0 call onProposalSelection,
 * which copies the selected row's values into three fields. The select button, a double-click and
 * Enter all pass "2" to onCanvasClick, and onButtonClick case 2 acts on those fields. It either
 * hands the choice to the proposal change plugin, or, when this client holds the token and is the
 * main client, updates the selected proposal and cycle id and goes to the settings node. close is
 * overridden so that each call to it also logs out the user connection.
 */
package fr.telnezo.ics.client.view.login.popup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.experiment.Proposal;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.login.AuthenticationPeer;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * @purpose: window used to select a proposal
 */
public class SWTProposalPopup extends SWTAuthenticationPopup {

    /**
     * Written into the base height and width by the constructor.
     */
    private static final int PROPOSAL_POPUP_HEIGHT = 500;
    private static final int PROPOSAL_POPUP_WIDTH = 800;

    /**
     * Initial column widths; the columns are packed right after filling, and pack replaces these
     * widths with content-based ones.
     */
    private static final int CODE_COLUMN_WIDTH = 110;
    private static final int TITLE_COLUMN_WIDTH = 270;

    private static final int TABLE_HEIGHT = 200;

    // IDs of the proposal used as datas on each TableItem
    private static final String PROPOSAL_ID = "PROPOSAL_ID";
    private static final String PROPOSAL_CODE = "PROPOSAL_CODE";
    private static final String CYCLE_ID = "CYCLE_ID";

    // columns identifiers
    protected static final int COLUMN_CODE = 0;
    /**
     * Column indexes used with TableItem.setText.
     */
    protected static final int COLUMN_TITLE = 1;

    // widgets
    private Table proposalTable;

    // current proposal
    private String selectedProposalId;
    /**
     * Held as strings and parsed with Long.valueOf only on select; the cycle id is set only by
     * onProposalSelection.
     */
    private String selectedProposalCode;
    private String selectedProposalCycleId;

    private Label selectLabel;

    private TableColumn proposalNumberColumn;
    private TableColumn proposalTitleColumn;

    private Button selectButton;
    private Button cancelButton;
    private GridData selectButtonGridData;
    private GridData cancelButtonGridData;

    private GridData tableGridData;

    private List<Proposal> proposals;

    /**
     * Captured at construction; onButtonClick uses only whether it is null and reads the
     * controller from ExperimentData again when navigating.
     */
    private String followingController;

    /**
     * Constructor
     */
    public SWTProposalPopup(AuthenticationPeer authenticationPeer) {
        super(authenticationPeer);
        // Overrides the base popup size before the dialog is built.
        height = PROPOSAL_POPUP_HEIGHT;
        width = PROPOSAL_POPUP_WIDTH;
        followingController = ExperimentData.getInstance().getFollowingController();
    }

    @Override
    protected void init() {
        super.init();
        // proposalTable is created in insertSpecificContent, which must have run before this.
        proposalTable.addKeyListener(myKeyListener);
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#insertSpecificContent()
     */
    @Override
    protected void insertSpecificContent() {
        // A single column stacks the label above the table.
        specificContentComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(1));

        selectLabel = SWTWidgetFactory.getInstance().createLabel(specificContentComposite, "selectAProposalLabelKey");
        selectLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        selectLabel.setForeground(SWTColorFactory.getBackgroundColor());
        selectLabel.setBackground(SWTColorFactory.getLoginBackgroundColor());

        proposalTable = SWTWidgetFactory.getInstance().createTable(
                specificContentComposite,
                SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION
                );
        proposalTable.setLinesVisible(true);
        proposalTable.setHeaderVisible(true);

        // The table fills and grabs space both ways, with TABLE_HEIGHT as its preferred height.
        tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        tableGridData.heightHint = TABLE_HEIGHT;
        proposalTable.setLayoutData(tableGridData);

        proposalNumberColumn = SWTWidgetFactory.getInstance().createTableColumn(proposalTable, SWT.RIGHT);
        proposalTitleColumn = SWTWidgetFactory.getInstance().createTableColumn(proposalTable, SWT.LEFT);

        proposalNumberColumn.setText(ConfigManager.getInstance().getString("proposalCodeLabel"));
        proposalTitleColumn.setText(ConfigManager.getInstance().getString("proposalTitleLabel"));

        proposalNumberColumn.setWidth(CODE_COLUMN_WIDTH);
        proposalTitleColumn.setWidth(TITLE_COLUMN_WIDTH);

        // With a null or empty list the table stays empty and all three selection fields remain
        // null.
        proposals = UserConnection.getInstance().getProposals();
        if((proposals != null) && (!proposals.isEmpty())) {
            Iterator<Proposal> it = proposals.iterator();
            TableItem [] items = new TableItem[proposals.size()];
            int i = 0;
            Proposal proposal;
            while(it.hasNext()) {
                proposal = it.next();
                items[i] = SWTWidgetFactory.getInstance().createTableItem(proposalTable, SWT.NONE);
                // Values are turned into strings through StringBuilder, so the String casts in
                // onProposalSelection match.
                items[i].setData(PROPOSAL_ID, new StringBuilder().append(proposal.getId()).toString());
                items[i].setData(PROPOSAL_CODE, new StringBuilder().append(proposal.getCode()).toString());
                items[i].setData(CYCLE_ID, new StringBuilder().append(proposal.getCycleId()).toString());
                items[i].setText(COLUMN_CODE, proposal.getCode());
                items[i].setText(COLUMN_TITLE, proposal.getTitle());
                i++;
            }
            // select the first id
            selectedProposalId = (String)proposalTable.getItems()[0].getData(PROPOSAL_ID);
            selectedProposalCode = (String)proposalTable.getItems()[0].getData(PROPOSAL_CODE);

            // display the odd lines with another color
            for (i=0;i<proposalTable.getItemCount();i++){
            	// Indexes 0, 2, 4 get the alternate colour, that is the first, third and fifth
            	// rows as the user counts them.
            	if (i%2==0){
            		proposalTable.getItem(i).setBackground(SWTColorFactory.getEvenLinesBackgroundColor());
            	}
            }
        }

        // pack the columns
        for( int i = 0; i < proposalTable.getColumnCount(); i++ ) {
            // pack sizes each column to its header and cell text.
            proposalTable.getColumn(i).pack();
        }

        proposalTable.addMouseListener(
                new MouseAdapter() {
                    /**
                     * @see org.eclipse.swt.events.MouseAdapter#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
                     */
                    @Override
                    public void mouseDoubleClick(MouseEvent event) {
                        // A double-click selects, just like the select button.
                        onCanvasClick("2");
                    }
                    /**
                     * @see org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.swt.events.MouseEvent)
                     */
                    @Override
                    public void mouseUp(MouseEvent event) {
                        // Each mouse release re-reads the table selection into the three fields.
                        onProposalSelection();
                    }
                }
            );

        proposalTable.addKeyListener(
                new KeyAdapter() {

                    /**
                     * @see org.eclipse.swt.events.KeyAdapter#keyReleased(org.eclipse.swt.events.KeyEvent)
                     */
                    @Override
                    public void keyReleased(KeyEvent e) {
                        // Selection changes made from the keyboard are synced on key release for
                        // these navigation keys only.
                        if(e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.ARROW_UP
                                || e.keyCode == SWT.PAGE_DOWN || e.keyCode == SWT.PAGE_UP
                                || e.keyCode == SWT.HOME || e.keyCode == SWT.END) {
                            onProposalSelection();
                        }
                    }
                }
            );

        // configure buttons
        selectButton = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "selectButtonLabel");
        selectButton.addSelectionListener(
                new SelectionAdapter() {
                    /**
                     * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
                     */
                    @Override
                    public void widgetSelected(SelectionEvent event) {
                        onCanvasClick("2");
                    }
                }
            );

        selectButtonGridData = SWTWidgetFactory.getInstance().getGridData();
        // The raw 100 holds until onMagnify scales it.
        selectButtonGridData.widthHint = 100;
        selectButton.setLayoutData(selectButtonGridData);

        cancelButton = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "cancelButtonLabel");
        cancelButton.addSelectionListener(
                new SelectionAdapter() {
                    /**
                     * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
                     */
                    @Override
                    public void widgetSelected(SelectionEvent event) {
                        onCanvasClick("0");
                    }
                }
            );

        cancelButtonGridData = SWTWidgetFactory.getInstance().getGridData();
        cancelButtonGridData.widthHint = 100;
        cancelButton.setLayoutData(cancelButtonGridData);

        if((proposals != null) && (!proposals.isEmpty())) {
            // select the first proposal of the table if there is one
            proposalTable.setSelection(0);
            onProposalSelection();
        }
    }

    private void onProposalSelection() {
        if( (proposals != null) && (!proposals.isEmpty())) {
            // Takes the first selected row; with SWT.SINGLE there is at most one.
            selectedProposalId = (String)proposalTable.getSelection()[0].getData(PROPOSAL_ID);
            selectedProposalCode = (String)proposalTable.getSelection()[0].getData(PROPOSAL_CODE);
            selectedProposalCycleId = (String)proposalTable.getSelection()[0].getData(CYCLE_ID);
        }
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#setInitialFocus()
     */
    @Override
    protected void setInitialFocus() {
        proposalTable.setFocus();
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onButtonClick(int)
     */
    @Override
    protected void onButtonClick(int buttonId) {
        switch(buttonId) {
        // select button
        case 2:
			try {
				
				// Plugin path: only id and code are passed, with no parsing, and close also logs
				// out.
				if ( authenticationPeer.getProposalChangeControllerCommandPlugin()!=null ) {
						authenticationPeer.getProposalChangeControllerCommandPlugin().onSelectProposal(selectedProposalId, selectedProposalCode);	
						close();
				} else {
					// check token
					if (TokenManager.getInstance().tokenIsOwnedByMe() && ConfigManager.getInstance().isMainClient()) {
						// change experiment settings
						if (Long.valueOf(selectedProposalId).longValue() != ExperimentData.getInstance().getProposalId()) {
							// The proposal is only updated when it differs from the one in
							// ExperimentData.
							UserConnection.getInstance().setSelectedProposalId(Long.valueOf(selectedProposalId), selectedProposalCode, true);
							// update cycle id          
							if( UserConnection.getInstance().getInvestigationsMode() == UserConnection.MODE_INVESTIGATIONS_TEST) {
								ExperimentData.getInstance().setCycleId(selectedProposalCycleId);
							}
						}

						// close logs out before navigation, since this class overrides close.
						close();
						if (followingController != null) {
							MainWindow.getInstance().goToNode("SETTINGS_", ExperimentData.getInstance().getFollowingController());
						}
					} else {
						// Without the token or main-client role the popup stays open and only a
						// message is shown.
						DialogManager.getInstance().nomadAboutMessageDialog("cannotChangeProposalWithoutTokenMessage", "changeProposalMessage");
					}

				}
			} catch (NumberFormatException nfe) {
                // A bad id is handled as if cancel were pressed.
                onCanvasClick("0");
            }
            break;
        default:
            break;
        }
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onEnter()
     */
    @Override
    protected void onEnter() {
        // Enter acts like the select button.
        onCanvasClick("2");
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onFocus(int)
     */
    @Override
    protected void onFocus(int code) {
        // no field to focus
    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#onMagnify()
     */
    @Override
    public void onMagnify() {
        super.onMagnify();

        SWTMagnifier.getInstance().magnifyControl(selectLabel);
        SWTMagnifier.getInstance().magnifyControl(proposalTable);
        // The scaled widths are followed by a fresh pack below, which sets the final widths from
        // content.
        proposalNumberColumn.setWidth(Magnifier.getScaledValue(CODE_COLUMN_WIDTH));
        proposalTitleColumn.setWidth(Magnifier.getScaledValue(TITLE_COLUMN_WIDTH));
        SWTMagnifier.getInstance().magnifyControl(selectButton);
        SWTMagnifier.getInstance().magnifyControl(cancelButton);

        cancelButtonGridData.widthHint = Magnifier.getScaledValue(100);
        selectButtonGridData.widthHint = Magnifier.getScaledValue(100);
        // Height is rescaled from the base constant, so repeated magnifying does not compound.
        tableGridData.heightHint = Magnifier.getScaledValue(TABLE_HEIGHT);

        // pack the columns again
        for( int i = 0; i < proposalTable.getColumnCount(); i++ ) {
            proposalTable.getColumn(i).pack();
        }

    }

    /**
     * @see fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup#close()
     */
    @Override
    protected void close() {
        // Logs out after the base close on every call, whichever path led to it.
        super.close();
        UserConnection.getInstance().logout();
    }
}
