/*
 * Renames TCP entities through the naming service and tells TCP observers of each real change. A
 * candidate is first normalised; a blank result is ignored. An unchanged name is also ignored
 * unless it is reserved. A name already in use is replaced by a unique variant before being set,
 * and observers receive the old and new names.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamingService;
import com.ur.lang.naming.NamingStrategy;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPObserver;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;

public class TCPNamingStrategy extends NamingStrategy {

    private final NamingService namingService;

    @Inject
    public TCPNamingStrategy(NamingService namingService) {
        super(TCP.class);
        this.namingService = namingService;
    }

    @Override
    public void setName(NamedEntity entity, String nameCandidate) {
        nameCandidate = convertToValidName(nameCandidate);
        if (StringUtils.isNullOrOnlyWhitespace(nameCandidate)) {
            return; // can't change to empty name
        } else if (EqualsUtil.equals(entity.getName(), nameCandidate) && !namingService.isReservedName(nameCandidate)) {
            return;
        }
        // Example: if "TCP" is taken by another TCP, a unique variant of "TCP" is set instead;
        // otherwise the candidate is kept as given.
        final String newName = namingService.isNameUsed(entity.getClass(), nameCandidate) ?
                namingService.makeUniqueName(TCP.class, nameCandidate) : nameCandidate;
        // The old name must be read before setName so observers get both values.
        final String oldName = entity.getName();
        entity.setName(newName);
        fireTCPNameChange((TCP) entity, oldName, newName);
    }

    private void fireTCPNameChange(final TCP tcp, final String oldName, final String newName) {
        EventNotificationService.notify(TCPObserver.class, new NotificationStrategy<TCPObserver>() {
            @Override
            public void notify(TCPObserver listener) {
                listener.nameChanged(tcp, oldName, newName);
            }
        });
    }
}
