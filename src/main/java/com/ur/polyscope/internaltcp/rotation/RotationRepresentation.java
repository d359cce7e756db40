package com.ur.polyscope.internaltcp.rotation;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
 * Base class for rotation representations. It deals with translating between given 
 * representation and rotation vector ({@link #getRotationVector(Vector3d)} method) or 
 * transformation matrix ({@link #getRotationMatrix()} method). It also offers the ability  
 * to convert angle computed from rotation matrix to the current representation 
 * - using {@link #computeRotation(Matrix3d)} method, or using a rotation vector with 
 * {@link #computeRotation(Vector3d)} method.
 * <p>
 * You should use this class by doing:
 * <pre>
 * RotationRepresentation rrep = RotationRepresentationFactory.createAll().get( index );
 * Vector3d rotationVector = rrep.getRotationVector( rrep.getValues() );
 * Matrix3d rotationMatrix = rrep.getRotationMatrix();
 * </pre>
 * </p>
 * <ul>
 * <li>Be prepared for the fact that the numeric values of rotation change depending on the 
 * type of rotation representation</li>
 * 
 * <li>When converting between various representation you should watch for 
 * singularities. See 
 * {@link RPYRotationRadRepresentation} for more info.</li>
 * <li>The state of extrinsic rotation represented by RotationRepresentation 
 * can be altered by use of {@link #resetState()} method. Do not forget to use this 
 * method when you want to avoid some specific problems (like singularities etc.).</li>
 * <li>{@link RotationVectorRadRepresentation} and {@link RotationVectorDegRepresentation} 
 * do not depend on state</li>
 * </ul>
 */
public abstract class RotationRepresentation {
	public enum RotationType
	{
		/** Rotation defined by rotation vector ([rad] or [{@code $}]). {@code k1, k2, k3} where angle 
		 * of rotation is length of the vector. A vector of unit length represents rotation around that unit vector. */
		VECTOR,
		/** Rotation defined by rotation vector ([{@code $}]). {@code k1, k2, k3} where angle 
		 * of rotation is length of the vector. A vector of unit length represents rotation around that unit vector. */
		VECTOR_DEGREES,
		/** Rotation defined by rotation vector ([rad]). {@code k1, k2, k3} where angle 
		 * of rotation is length of the vector. A vector of unit length represents rotation around that unit vector. */
		VECTOR_RADIANS,
		/** Roll - Pitch - Yaw rotation angles ([{@code $}]). */
		ANGLES_DEGREES,
		/** Roll - Pitch - Yaw rotation angles ([rad]). */
		ANGLES_RADIANS;
	}
	
	/**
	 * Half of pi, the pitch limit that both the branch choice and the singularity test in the RPY
	 * representations rely on.
	 */
	static final double PI_2 = Math.PI/2.0;
	
	/**
	 * Holds the current values in this representation's own unit. It is read directly by
	 * subclasses and copied out by getValues.
	 */
	protected Vector3d rotation = new Vector3d();
	private final String name;
	private final String unit;
	
	private final RotationType type;
	
	/** When set, then the representation can use different values in both directions
	 * i.e. from three rotation values it is able to deduce the same rotation
	 * expressed as the opposite rotation of angle {@code 2*PI - angle} around the reversed axis. 
	 * Default values is <b>true</b> - conversion is allowed.*/
	boolean allowConversion;

	RotationRepresentation( RotationType type, String name, String unit )
	{
		this.type = type;
		this.name = name;
		this.unit = unit;
		// Only the rotation-vector representations read this flag.
		this.allowConversion = true;
	}
	
	/**
	 * Help for most basic epsilon comparison of doubles.
	 */
	protected boolean epsilonEquals( double d1, double d2, double epsilon )
	{
		// Strict less-than, so a difference of exactly epsilon counts as unequal.
		if( Math.abs( d1 - d2 ) < epsilon ) return true;
		return false;
	}
	
	/**
	 * Clears the state of extrinsic rotation represented by this {@link RotationRepresentation} 
	 * class. For most of the classes there is nothing to be done, because they are "state-less". 
	 * For some of them is reset when some problems occurs (like singularities for 
	 * {@link RPYRotationRadRepresentation}) - if so, then the resulting behavior 
	 * is documented. 
	 */
	public void resetState()
	{
		// we do nothing here, usually there is no state...
	}
	
	/**
	 * Returns {@link RotationType} of this rotation representation.
	 */
	public RotationType getRotationType()
	{
		return this.type;
	}
	
	/**
	 * Returns unit of measure for this representation.
	 * 
	 * @return unit of measure
	 */
	public String getUnits()
	{
		return this.unit;
	}
	
	/**
	 * Returns rotation representation name. 
	 */
	public String getName()
	{
		return this.name;
	}
	
	@Override
	public String toString()
	{
		return this.getName();
	}

	/**
	 * Returns {@code [k1, k2, k3]} values of current rotation.
	 * 
	 * @return {@code [k1, k2, k3]} values of current rotation expressed with representation's units
	 */
	public Vector3d getValues()
	{
		// Returns a copy, so callers can't change the stored rotation through the result.
		return new Vector3d( this.rotation );
	}

	/**
	 * Sets the rotation values of current {@link RotationRepresentation}. In case of setting the 
	 * rotation for {@link RotationVectorDegRepresentation} after getting it from 
	 * {@link #getRotationVector(Vector3d)} remember,
	 * it returns values in radians! In case of Euler angles ({@link RPYRotationRadRepresentation}
	 * and {@link RPYRotationDegRepresentation}), the rotation values are changed in singular
	 * way described by {@link #getRotationMatrix(Vector3d)} method.
	 */
	public void setValues( Vector3d rotation )
	{
		// Copies the components rather than keeping the reference, so a later change to the
		// argument doesn't alter this state.
		this.rotation.x = rotation.x;
		this.rotation.y = rotation.y;
		this.rotation.z = rotation.z;
	}
	
	/**
	 * Converts the given rotation matrix ({@link Matrix3d}) to the current 
	 * {@link RotationRepresentation}.
	 * 
	 * @return a vector, which is a results of conversion
	 */
	public abstract Vector3d computeRotation( Matrix3d rotationMatrix );
	
	/**
	 * <p>
	 * Converts the given rotation vector ({@link Vector3d}) to the current 
	 * {@link RotationRepresentation}.
	 * </p>
	 * <p>
	 * Be advised that this way of converting between representations is not 
	 * always accurate. While converting from a <b>vector representation</b> to 
	 * other rotation representation, it is well known that there are  
	 * <b>singularities</b> for instance for Roll - Pitch - Yaw representation. 
	 * If the source rotation vector is defined without avoiding those singularities  
	 * the result of this method will be incorrect. Thats why it is considered 
	 * better to use {@link #computeRotation(Matrix3d)} method, because it avoids 
	 * the ambiguity in rotation matrix representation.
	 * </p>
	 */
	public abstract Vector3d computeRotation( Vector3d r );
	
	/**
	 * <p>
	 * Returns a rotation vector corresponding to rotation with 
	 * {@code [k1, k2, k3]} values as provided in {@code rotation}. Rotation vector uses 
	 * [rad] as unit of rotation angle!
	 * <ul>
	 * <li>By default: calls {@link #getRotationMatrix(Vector3d)} and 
	 * then {@link Quat4d#set(Matrix3d)}, then {@link AxisAngle4d} manipulation.</li>
	 * <li>Vector representations return the (radian) vector directly.</li>
	 * <li>For Euler representation: 
	 * <ul> 
	 * <li>creates a rotation matrix out of {@code rotations} - 
	 * see {@link RPYRotationRadRepresentation#getRotationMatrix(Vector3d)} for details -
	 * and convert it to a vector representation.</li> 
	 * <li>It only reflects correctly the rotation around single axis but it doesn't decompose 
	 * this angle into three smaller angles for {@code k1, k2, k3}</li>
	 * </ul> 
	 * </li>
	 * </p>
	 * 
	 * @return rotation vector ({@code k1, k2, k3}) expressed in [rad]
	 */
	public Vector3d getRotationVector( Vector3d rotation )
	{
		// compute rotation matrix for this (!) rotation
		Matrix3d rotMat = getRotationMatrix( rotation );
		
		Quat4d quatRot = new Quat4d();
		
		// Going through a quaternion yields one axis-angle. The angle comes out non-negative, so
		// the axis carries the sign.
		quatRot.set( rotMat );
		
		AxisAngle4d axisAngleVec = new AxisAngle4d();
		axisAngleVec.set( quatRot );
		
		Vector3d rotVec = new Vector3d();
		// The axis from AxisAngle4d is a unit vector, so scaling it by the angle gives a vector
		// whose length equals the angle. For example, axis (0,0,1) with angle 0.5 gives (0,0,0.5).
		rotVec.set( axisAngleVec.x, axisAngleVec.y, axisAngleVec.z );
		
		rotVec.x *= axisAngleVec.angle;
		rotVec.y *= axisAngleVec.angle;
		rotVec.z *= axisAngleVec.angle;
		
		return rotVec;
	}
	
	/**
	 * Computes a rotation matrix with current {@code rotation} values. Rotation values are 
	 * expressed with 
	 * {@code RotationRepresentation}'s unit of measure.
	 * 
	 * @return rotation matrix in current representation
	 */
	public Matrix3d getRotationMatrix()
	{
		// Reads this.rotation in the representation's own unit. The degree subclasses override
		// this to convert first.
		return getRotationMatrix( this.rotation );
	}
	
	/**
	 * Computes a rotation matrix with 
	 * {@code [k1, k2, k3]} values as provided in {@code rotation}. Rotation values are 
	 * expressed with 
	 * {@code RotationRepresentation}'s unit of measure.
	 */
	public abstract Matrix3d getRotationMatrix( Vector3d rotation );

	/**
	 * Sets the possibility of rotation representation conversion - i.e. expressing 
	 * the same rotation as the opposite rotation of angle {@code 2*PI - angle} 
	 * around the reversed axis.
	 * <p>
	 * Applicable only to:
	 * <ul>
	 * <li>{@link RotationVectorRadRepresentation}</li>
	 * <li>{@link RotationVectorDegRepresentation}</li>
	 * </ul>
	 * </p>
	 */
	public void setAllowConversion( boolean allowConversion )
	{
		this.allowConversion = allowConversion;
	}
}
