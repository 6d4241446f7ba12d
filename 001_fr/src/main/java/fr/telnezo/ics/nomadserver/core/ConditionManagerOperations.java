package fr.telnezo.ics.nomadserver.core;

/**
 * Operations shared by the remote reference, the skeleton and the tie. Any change must be matched
 * in the _methods table and the _invoke switch of ConditionManagerPOA. That switch reads arguments
 * in the order they are declared here, so parameter order is part of the wire format. Operations
 * that take an index throw NoSuchConditionException when no condition has that index. Operations
 * that add a condition throw ConditionExistsException when it is already present. Every int is an
 * IDL long, a signed 32-bit value on the wire. Only the command zone termination operations take
 * no index and no expression.
 */
public interface ConditionManagerOperations
{

    // Vérification de la syntaxe de l'expression d'une condition.
    void verifyExpression(String expression) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException;

    // Création d'une alarme.
    void addAlarm(String name, String expression, String action, int wait, boolean stop, boolean enabled, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException;

    // Création d'un avertissement.
    void addWarning(String name, String expression, String message, boolean enabled, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException;

    // Création d'un chien de garde.
    void addWatchdog(String name, String expression, boolean enabled, String actions) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException;

    // Création de la condition d'arrêt du domaine de commande de l'instrument.
    void addCommandZoneTermination(String action, boolean enabled, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException;

    // Suppression d'une condition de type utilisateur.
    void removeCondition(int index) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionException;

    // Activation / désactivation d'une condition.
    void setConditionOn(int index, boolean on) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException;

    // Renommage d'une condition de type utilisateur.
    void renameCondition(int index, String name) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionException;

    // Modification d'une alarme.
    void editAlarm(int index, String expression, String action, int wait, boolean stop, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException;

    // Modification d'un avertissement.
    void editWarning(int index, String expression, String message, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException;

    // Modification d'un chien de garde.
    void editWatchdog(int index, String expression, String actions) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException;

    // Modification de la condition d'arrêt du domaine de commande de l'instrument.
    void editCommandZoneTermination(String action, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException;

    // Accès à l'état d'une condition.
    fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState getConditionState(int index) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException;

    // Accès à la description de toutes les conditions - fichier XML
    String getConditionsXMLContent();

} // interface ConditionManagerOperations
