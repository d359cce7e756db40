package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * <p>
 * Provides the builds of rotation representation objects - rotation vectors 
 * and Roll Pitch Yaw angles in radians and degrees.
 * </p>
 */
public class RotationRepresentationFactory 
{
	/** An actual precomputed value for conversion from degrees -> radians. It
	 * is documented for better understanding of the code. */
	public final static double RAD_PER_DEGREE = Math.PI / 180.0;
	
	/** An actual precomputed value for conversion from radians -> degrees. It
	 * is documented for better understanding of the code. */
	public final static double DEGREES_PER_RAD = 180 / Math.PI;
	
	/**
	 * Default resource used until injection replaces it. It is static and shared by all factory
	 * calls.
	 */
	private static TextResource textResource = new TextResourceImpl(Locale.ENGLISH);
	
	/**
	 * Static setter injection. It changes the text used by every representation the factory
	 * creates afterwards.
	 */
	@Inject
	public static void setTextResource(TextResource textResource) 
	{
		RotationRepresentationFactory.textResource = textResource;
	}
	
	/**
	 * Creates a list of all possible ways to represent the rotation. The list 
	 * consists of following representations:
	 * <ul> 
	 * <li>Rotation vector [rad]</li> 
	 * <li>Rotation vector in [{@code $}]</li>
	 * <li>Roll Pitch Yaw angles [rad]</li>
	 * <li>Roll Pitch Yaw angles [{@code $}]</li> 
	 * </ul>
	 * 
	 * @return a list with all possible rotation representations
	 */
	public static List<RotationRepresentation> createAll()
	{
		return createAll( textResource );
	}
	
	/**
	 * Creates a list of all possible ways to represent the rotation. The list 
	 * consists of following representations:
	 * <ul> 
	 * <li>Rotation vector [rad]</li> 
	 * <li>Rotation vector in [{@code $}]</li>
	 * <li>Roll Pitch Yaw angles [rad]</li>
	 * <li>Roll Pitch Yaw angles [{@code $}]</li> 
	 * </ul>
	 */
	private static List<RotationRepresentation> createAll( TextResource textResource )
	{
		// Callers pick an entry by index, so the order below is fixed: vector rad, vector deg, RPY
		// rad, RPY deg.
		List<RotationRepresentation> list = new ArrayList<RotationRepresentation>();
		
		list.add( new RotationVectorRadRepresentation( textResource ) );
		
		list.add( new RotationVectorDegRepresentation( textResource ) );
		
		// Both RPY entries share one static branch flag, so converting with one can change what
		// the other returns.
		list.add( new RPYRotationRadRepresentation( textResource ) );
		
		list.add( new RPYRotationDegRepresentation( textResource ) );
		
		return list;
	}
	
	

}
