/*
 * Adapts a server control box, which holds two contents selected by a boolean, to the bridge
 * command API. Every add, move, delete and iterator call takes isThenBlock to choose which content
 * it works on, forwards to the box, and wraps any created box in the wrapper of its kind. Command
 * names for atomic additions are resolved as in CommandZoneWrapper, and the condition expression
 * is set and read through the box.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.ControlCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.command.ServerControlCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;

/**
 * Wraps a server side control command box (If, Break, If/Else).
 */
public class ControlCommandWrapper extends CommandWrapper {
    /**
     * Integer codes compared with the box's getBoxType and passed as the type of new control
     * boxes; for example, a type of 2 is labelled If/Else by getBoxTypeText.
     */
    public static final int IF_BOX = 0;
    public static final int BREAK_BOX = 1;
    public static final int IF_ELSE_BOX = 2;

    private ServerControlCommandBox serverControlCommandBox;

    public ControlCommandWrapper(ServerControlCommandBox serverControlCommandBox) {
        super(serverControlCommandBox);
        this.serverControlCommandBox = serverControlCommandBox;
    }

    @Override
    public String getCommandType() {
        return "control";
    }

    @Override
    public String getName() {
        // Returns the same fixed text as getCommandType, with no database lookup, unlike atomic
        // commands.
        return "control";
    }

    public String getBoxTypeText() {
        switch (serverControlCommandBox.getBoxType()) {
            case IF_BOX:
                return "If";
            case BREAK_BOX:
                return "Break";
            case IF_ELSE_BOX:
                return "If/Else";
            default:
                // Any code outside 0 to 2 gives an empty label rather than an error.
                return "";
        }
    }

    public ControlCommandWrapper addNewControlCommand(boolean isThenBlock, int type) {
        // The overloads without a target add at the end of the chosen content. Those with dst
        // place the new box before or after dst, so dst must not be null.
        return new ControlCommandWrapper(serverControlCommandBox.addNewControlCommandBox(isThenBlock, type));
    }

    public ControlCommandWrapper addNewControlCommand(boolean isThenBlock, int type, IServerCommand dst, boolean before) {
        return new ControlCommandWrapper(serverControlCommandBox.addNewControlCommandBox(isThenBlock, type, dst.getServerCommandBox(), before));
    }

    public ForLoopCommandWrapper addNewForLoop(boolean isThenBlock, String name) {
        return new ForLoopCommandWrapper(serverControlCommandBox.addNewForLoopCommandBoxAtEnd(isThenBlock, name));
    }

    public ForLoopCommandWrapper addNewForLoop(boolean isThenBlock, String name, IServerCommand dst, boolean before) {
        return new ForLoopCommandWrapper(serverControlCommandBox.addNewForLoopCommandBox(isThenBlock, name, dst.getServerCommandBox(), before));
    }

    public GenericCommandWrapper addNewGenericCommand(boolean isThenBlock, int type) {
        return new GenericCommandWrapper(serverControlCommandBox.addNewGenericCommandBox(isThenBlock, type));
    }

    public GenericCommandWrapper addNewGenericCommand(boolean isThenBlock, int type, IServerCommand dst,
                                                                        boolean before) {
        return new GenericCommandWrapper(serverControlCommandBox.addNewGenericCommandBox(isThenBlock, type, dst.getServerCommandBox(), before));
    }

    public ScanCommandWrapper addNewScan(boolean isThenBlock, String name) {
        return new ScanCommandWrapper(serverControlCommandBox.addNewScanCommandBoxAtEnd(isThenBlock, name));
    }

    public ScanCommandWrapper addNewScan(boolean isThenBlock, String name, IServerCommand dst, boolean before) {
        return new ScanCommandWrapper(serverControlCommandBox.addNewScanCommandBox(isThenBlock, name, dst.getServerCommandBox(), before));
    }

    public CommandZoneIteratorWrapper iterator(boolean isThenBlock) {
        // getContent(true) is the content that CommandZoneWrapper.print descends into.
        return new CommandZoneIteratorWrapper(serverControlCommandBox.getContent(isThenBlock));
    }

    public AtomicCommandWrapper addNewCommand(boolean isThenBlock, String commandName, boolean isSettings) {
        // The looked-up id goes to the box as is, and a wrapper is always returned, whereas the
        // zone's addNewCommand returns null when the id is -1.
        return new AtomicCommandWrapper(serverControlCommandBox.addNewAtomicCommandBoxAtEnd(isThenBlock, getCommandId(commandName), isSettings));
    }

    public AtomicCommandWrapper addNewCommand(boolean isThenBlock, String commandName, boolean isSettings,
                                                                                IServerCommand dst, boolean before) {
        return new AtomicCommandWrapper(serverControlCommandBox.addNewAtomicCommandBox(isThenBlock, getCommandId(commandName), isSettings,
                dst.getServerCommandBox(), before));
    }

    public boolean moveCommand(boolean isThenBlock, IServerCommand src, IServerCommand dst, boolean before) {
        // Source and target are reduced to their server boxes; both are dereferenced, so neither
        // may be null.
        return serverControlCommandBox.moveCommandBox(isThenBlock, src.getServerCommandBox(), dst.getServerCommandBox(), before);
    }

    public boolean moveCommandToEnd(boolean isThenBlock, IServerCommand src) {
        return serverControlCommandBox.moveCommandBoxToEnd(isThenBlock, src.getServerCommandBox());
    }

    public boolean deleteCommand(boolean isThenBlock, IServerCommand src) {
        return serverControlCommandBox.deleteCommandBox(isThenBlock, src.getServerCommandBox());
    }

    @Override
    public int getDatabaseID() {
        return serverControlCommandBox.getDatabaseID();
    }

    private int getCommandId(String commandName) {
        // Same lookup as CommandZoneWrapper.getCommandId: the name gives a servant id, then that
        // servant's start command gives the id.
        int servantId = ServantDatabase.getInstance().getServantId(commandName);
        int commandId = CommandDatabase.getInstance().getCommandId(servantId, "start");
        return commandId;
    }

    public void setExpression(String expression) throws ControlCommandBoxAccessorProxy.InvalidExpressionException {
       // An expression the box rejects reaches the caller as InvalidExpressionException; nothing
       // is caught here.
       serverControlCommandBox.setExpression(expression);
    }

    public String getExpression() {
        return serverControlCommandBox.getExpression();
    }

}
