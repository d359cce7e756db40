/*
 * Creates, finds and removes TCPs in the TCPSettings component of the underway installation, and
 * reaches them through the program reference service by name. Installation state switches it
 * between two modes. While an installation is under way, createTCP queues DelayedTCP placeholders
 * instead of adding real TCPs. postLoad turns each queued placeholder into a real TCP, hands that
 * TCP to the placeholder's finalize callback and marks the installation dirty, while a failed load
 * just drops the queue. Contributed TCPs are matched by the owner id and id of their
 * ContributorInfo.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.lang.naming.NamingService;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCP;
import com.ur.polyscope.tcp.TCPCallback;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.TcpControllerEventPublisher;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.reference.ReferenceService;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Implementation of TCP service
 */
@Singleton
public class TCPServiceImpl extends InstallationStateListener.Template implements TCPService,
        TcpControllerEventPublisher, UnderWayInstallation, PostSetInstallation {


    private final Provider<NamingService> namingServiceProvider;
    private final ReferenceService programReferenceService;
    private UnderwayInstallationProvider underwayInstallationProvider;
    private final InstallationModifier installationModifier;


    /**
     * Placeholders in creation order. The list is cleared when an installation goes under way,
     * after processing on postLoad, and on load failure, so it only holds TCPs created during the
     * current load.
     */
    private final ArrayList<DelayedTCP> delayedTCPs = new ArrayList<DelayedTCP>();
    private boolean isTCPRemoveAndUpdateAllowed;

    // True while an installation is under way; TCPs created meanwhile are queued
    private boolean delayCreation = false;
    protected boolean isDelayed() {
        return delayCreation;
    }

    @Inject
    public TCPServiceImpl(
            Provider<NamingService> namingServiceProvider,
            @Program ReferenceService programReferenceService,
            UnderwayInstallationProvider underwayInstallationProvider,
            InstallationModifier installationModifier) {
        this.namingServiceProvider = namingServiceProvider;
        this.programReferenceService = programReferenceService;
        this.underwayInstallationProvider = underwayInstallationProvider;
        this.installationModifier = installationModifier;

        // Registers this instance under InstallationStateListener. The delay flag is switched only
        // by the listener methods below, so it stays false without this.
        EventNotificationService.register(this, InstallationStateListener.class, this);
    }

    public void installationUnderWay(final Installation installation) {
        delayCreation = true;
        // Drops any queue left over, so only TCPs created during this load are finalized later.
        startDelayCreation();
    }

    public void postLoad(final Installation installation) {
        delayCreation = false;
        // Turns the queued placeholders into real TCPs in the installation that has just loaded.
        stopDelayCreation();
    }

    /**
     * Compares by identity with the old selected TCP. On a match it reselects by display name, so
     * the selection follows the TCP's current name.
     */
    public void fireUpdateIfDefaultTCP(final TCP tcp) {

        final TCPSettings tcpSettings = underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class);
        if(tcp == tcpSettings.getSelectedTCP_Old()) {
            tcpSettings.selectTCP(tcp.getDisplayName());
        }
    }

    @Override
    public void installationLoadFailed() {
        delayCreation = false;
        delayCreationFailed();
    }

    @Override
    public boolean isValid(final ToolPosition tcpOffset) {

        // Each axis must lie within plus or minus its limit, and the first failing axis returns
        // false. For example, with a limit of 10.0, X = 0.25 passes and X = -12.0 fails.
        if(!isValidTCPPosition(TCPSettings.MAX_TCP_LENGTH_X, tcpOffset.getPositionX())) {
            return false;
        }
        if(!isValidTCPPosition(TCPSettings.MAX_TCP_LENGTH_Y, tcpOffset.getPositionY())) {
            return false;
        }
        if(!isValidTCPPosition(TCPSettings.MAX_TCP_LENGTH_Z, tcpOffset.getPositionZ())) {
            return false;
        }
        return true;
    }

    private boolean isValidTCPPosition(double maxTcpLength, double position) {
        // The bounds are symmetric, and the number is checked in its string form, for example 0.05
        // as "0.05".
        ValidationStrategy lengthValidator = ValidationFactory.getRangeValidator(-maxTcpLength, maxTcpLength, "Pose offset is outside the legal range");
        return lengthValidator.isValid(Double.toString(position));
    }

    @Override
    public synchronized TCP createTCP(final String suggestedName, final ToolPosition offset, ContributorInfo contributorInfo) {
        if (!isDelayed()) {
           return addRealTCP(suggestedName, offset, contributorInfo);
        }

        final DelayedTCP delayedTCP = new DelayedTCP(suggestedName, offset, contributorInfo);
        delayedTCPs.add(delayedTCP);
        return delayedTCP;
    }

    @Override
    public TCP createTCP(final String suggestedName, final ToolPosition offset) {
        // A null contributor selects the two-argument addNewTCP path.
        return createTCP(suggestedName, offset, null);
    }

    @Override
    public TCPRef getTCPRef(final TCP tcp) {
        // Looks the TCP up by display name, so the reference resolves to whichever TCP holds that
        // name.
        return programReferenceService.getReference(TCPReference.class, tcp.getDisplayName());
    }

    @Override
    public TCPRef getTCPRef(String name) {
        return programReferenceService.getReference(TCPReference.class, name);
    }

    private TCP addRealTCP(String suggestedName, final ToolPosition offset, ContributorInfo contributorInfo) {
        //Ensure that the name of the TCP is unique
        final String uniqueName = namingServiceProvider.get().makeUniqueName(com.ur.polyscope.internaltcp.core.TCP.class, suggestedName);
        // The offset array is wrapped as a Pose6d. With no contributor the TCP is added without
        // contributor info, otherwise that info is attached to it.
        return contributorInfo == null ? getTCPSettings().addNewTCP(uniqueName, new Pose6d(offset.asArray())) :
                    getTCPSettings().addNewTCP(uniqueName, new Pose6d(offset.asArray()), contributorInfo);
    }

    @Override
    public Collection<TCPRef> getTCPs() {
        ArrayList<TCPRef> tcpRefs = new ArrayList<TCPRef>();
        // Builds one reference per TCP in the underway installation's settings, in getAllTCPs
        // order.
        for(TCP tcp : getTCPSettings().getAllTCPs()) {
            tcpRefs.add(programReferenceService.getReferenceTo(TCPReference.class, tcp));
        }
        return tcpRefs;
    }

    @Override
    public TCPRef getTCPByName(String key) {
        return programReferenceService.getReference(TCPReference.class, key);
    }
    @Override
    public TCPRef getTCPByContributionInfo(ContributorInfo contributorInfo) {
        // Returns the first contributed TCP whose owner id and id both equal the given ones, or
        // null if there is none. contributorInfo must be non-null because its getters are called.
        for(TCPRef ref : getTCPs()){
            TCP tcp;
            // During a load, the key is resolved directly in the underway TCPSettings instead of
            // dereferencing the reference.
            if(isDelayed()){
               tcp = underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class).getTCPByName(ref.getKey());
            }else{
                tcp = ref.dereferenceInUnderwayInstallation();
            }
            if(tcp instanceof TCPContributed){
                ContributorInfo info = ((TCPContributed) tcp).getContributorInfo();
                if(info != null && info.getOwnerId().equals(contributorInfo.getOwnerId()) && info.getId().equals(contributorInfo.getId())){
                    return ref;
                }
            }
        }
        return null;
    }

    @Override
    public TCP getDelayedTCPByContributionInfo(ContributorInfo contributorInfo) {
        // Searches only the queued placeholders, so it finds nothing once the queue has been
        // processed or cleared.
        for(DelayedTCP tcp : delayedTCPs){
            ContributorInfo info = tcp.getContributorInfo();
            if(info != null && info.getOwnerId().equals(contributorInfo.getOwnerId()) && info.getId().equals(contributorInfo.getId())){
                return tcp;
            }
        }
        return null;
    }

    @Override
    public Collection<TCPRef> getContributedTCPsByOwnerId(String ownerId) {
        Collection<TCPRef> tcps = new ArrayList<TCPRef>();
        for(TCPRef ref : getTCPs()){
            // Unlike getTCPByContributionInfo, this always dereferences, even while an
            // installation is under way.
            TCP tcp = ref.dereferenceInUnderwayInstallation();
            if(isTCPContributedByOwner(tcp, ownerId)){
                tcps.add(ref);
            }
        }
        return tcps;
    }

    private boolean isTCPContributedByOwner(TCP tcp, String ownerId) {
        if(tcp instanceof TCPContributed){
            ContributorInfo info = ((TCPContributed) tcp).getContributorInfo();
            // A null owner id, or a TCP without contributor info, never matches.
            if(info != null && ownerId != null && ownerId.equals(info.getOwnerId())){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean deregisterTCP(TCP tcp) {
        // Only contributed TCPs are removed. Any other TCP is left in place and false is returned.
        if (tcp instanceof TCPContributed) {
            getTCPSettings().removeTCP(tcp);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeDelayedTCP(TCP tcp) {
        // The installation is marked dirty even when the TCP was not in the queue.
        final boolean remove = delayedTCPs.remove(tcp);
        installationModifier.makeDirty();
        return remove;
    }


    /**
     * Resolved on each call, so it always follows the current underway installation.
     */
    private TCPSettings getTCPSettings() {
        return underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class);
    }

    @Override
    public boolean isTCPRemoveAndUpdateAllowed() {
        return this.isTCPRemoveAndUpdateAllowed;
    }

    @Override
    public void setTCPRemoveAndUpdateAllowed(boolean value) {
        this.isTCPRemoveAndUpdateAllowed = value;
    }

    private void startDelayCreation() {
        delayedTCPs.clear();
    }


    private void stopDelayCreation() {
        processDelayedTCPs();
    }

    private void delayCreationFailed() {
        delayedTCPs.clear();
    }

    private void processDelayedTCPs() {
        for (DelayedTCP delayedTCP : delayedTCPs) {
            // The unique name is made only at this point, so the final name can differ from the
            // placeholder's display name. An offset changed through setOffset before processing is
            // the one used.
            final TCP tcp = addRealTCP(delayedTCP.suggestedName, delayedTCP.offset, delayedTCP.contributorInfo);

            delayedTCP.getFinalizeCallback().onFinalize(tcp);
            installationModifier.makeDirty();
        }
        // Cleared after the loop rather than during it, so the list is not modified while being
        // iterated.
        delayedTCPs.clear();
    }


    /**
     * Holds the requested name, offset and contributor until postLoad creates the real TCP and
     * passes it to the callback.
     */
    private static class DelayedTCP implements TCP, FinalizableTCP {
        private final String suggestedName;
        private final ContributorInfo contributorInfo;
        private ToolPosition offset;
        private TCPCallback callback;

        public DelayedTCP(String suggestedName, ToolPosition offset, final ContributorInfo contributorInfo) {
            this.suggestedName = suggestedName;
            this.offset = offset;
            this.contributorInfo = contributorInfo;
        }

        @Override
        public ToolPosition getOffsetPose() { return offset; }
        public void setOffset(ToolPosition newOffset) {
            this.offset = newOffset;
        }

        @Override
        public String getDisplayName() { return suggestedName; }

        public TCPCallback getFinalizeCallback() { return callback; }

        public void setFinalizeCallback(TCPCallback callback) { this.callback = callback;}
        public ContributorInfo getContributorInfo(){ return this.contributorInfo;}
    }
}
