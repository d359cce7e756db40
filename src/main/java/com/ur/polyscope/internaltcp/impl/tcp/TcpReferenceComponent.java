/*
 * Immutable value for the TCP setting of one program node: an enabled flag plus an optional TCP
 * reference. TcpReferencePersist stores and loads it, and TcpReferenceView edits it; all three
 * share the "tcp-reference" key. It emits a set_tcp script line from the referenced TCP's offset
 * pose. It reports itself defined unless it is enabled while the reference is missing or dangling.
 * Reference substitution never mutates the component; it requests a new component that keeps the
 * enabled flag.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.viewfacade.program.ReferenceOwnerSlice;
import com.ur.polyscope.viewfacade.program.SubstituteReference;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Implementation note: This component realizes DomainComponent instead of ProgramSlice.
 */
@HasKey("tcp-reference")
public class TcpReferenceComponent implements DomainComponent, ReferenceOwnerSlice {

	/**
	 * This flag only affects isDefined, equals and substitution; isEnabled ignores it.
	 */
	private final boolean enabled;
	private final TCPReference reference;

	/**
	 * Creates the empty reference with 'updating off'.
	 */
	@Inject
	public TcpReferenceComponent() {
		// The injected default is disabled and has no reference, which isDefined treats as
		// defined.
		this(false, null);
	}

	public TcpReferenceComponent(TCPReference reference) {
		// The enabled flag is derived from the reference, so null gives (false, null) and any
		// reference gives (true, reference).
		this(reference != null, reference);
	}

	public TcpReferenceComponent(boolean enabled, TCPReference reference) {
		this.enabled = enabled;
		this.reference = reference;
	}

	public TCPReference tcpReference() {
		return reference;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isDefined() {
        // Disabled is always defined. When enabled, the reference must dereference to a TCP; an
        // enabled component with a dangling reference is undefined.
        if (enabled == false) {
            return true;
        } else if (reference != null && reference.dereference() != null) {
            return true;
        } else {
            return false;
        }
	}

	// writes the referenced TCP offset as set_tcp
	@Override
	public void writeScript(ScriptWriter scriptWriter) {
		// Only a null reference is skipped here; the enabled flag is not checked. The offset pose
		// is converted through its array form into a Pose6d.
		if (reference != null) {
			scriptWriter
					.set_tcp(new Pose6d(reference.dereference().getOffsetPose().asArray()));
		}
	}

	@Override
	public String asValue() {
		return null;
	}

	@Override
	public SubstituteReference substituteReference(Object model, Object substitute) {
        // The match is by identity, not equals, and the substitute must be a TCPReference.
        if (reference == model && substitute instanceof TCPReference) {
            return SubstituteReference.requestSubstitution(new TcpReferenceComponent(
                    this.enabled,
                    (TCPReference)substitute));
        } else {
            return SubstituteReference.doNotSubstitute(this);
        }
	}

	@Override
	public void collectReferenceEntities(Collection<Object> references) {
		// Without a reference, nothing is contributed.
		if (reference != null) {
			references.add(reference);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so subclass instances never compare equal.
		if (TcpReferenceComponent.class.equals(obj.getClass())) {
			TcpReferenceComponent other = (TcpReferenceComponent) obj;
            if (this.enabled == other.enabled
                    && EqualsUtil.equals(this.reference, other.reference)) {
                return true;
            } else {
                return false;
            }
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
        return new StringBuilder("{TCPReferenceComponent: {enabled: ")
                .append(enabled).append(", reference: ").append(reference).append("}}")
                .toString();
	}
}
