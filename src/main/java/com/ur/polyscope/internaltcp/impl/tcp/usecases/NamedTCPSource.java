/*
 * Supplies every TCP held by the installation's TCP settings component as a named entity, so name
 * checks can see them. When the lookup finds no settings component, it yields an empty list. No
 * names are reserved.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.util.Optional;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

public class NamedTCPSource implements NamedEntitySource {
    private final InstallationComponentLookup lookup;

    @Inject
    public NamedTCPSource(InstallationComponentLookup lookup) {
        this.lookup = lookup;
    }

    @Override
    public Collection<? extends NamedEntity> getNamedEntities() {
        Optional<TCPSettings> tcpSettings = lookup.get(TCPSettings.class);
        if (tcpSettings.isPresent()) {
            // The raw type lets the TCP collection be returned as a collection of named entities.
            Collection tcps = tcpSettings.get().getAllTCPs();
            return tcps;
        }
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends String> reservedNames() {
        return Collections.emptyList();
    }
}
