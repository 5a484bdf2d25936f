package oracle.cle.exception;

/**
 * Error codes used with CLEException. Each value is "CLE-" followed by the number in the
 * constant's name, so CLE136 is "CLE-136". These are compile-time constants, and users compile the
 * strings into their own classes. Changing a value therefore needs every user recompiled, and
 * codes already written to logs stop matching. ConnectionManager uses three of them. CLE135 is
 * used when a configured provider cannot be built. CLE136 is used when no provider is registered
 * for a key, or when neither it nor its failover yields a connection. CLE137 is used when
 * releasing connections fails. Keep numbers unique, because a code is the only stable way to tell
 * errors apart when messages change.
 */
public interface CLEExceptionConstants
{
	/**
	 * Client No Repeat Case
	 */
	public static final String CLE100 = "CLE-100" ;

	/**
	 * No Resource Specified
	 */
	public static final String CLE101 = "CLE-101" ;

	/**
	 * No Hierarchy Specified
	 */
	public static final String CLE102 = "CLE-102" ;

	/**
	 * Controlled Level for Repeat Case
	 */
	public static final String CLE103 = "CLE-103" ;

	/**
	 * Reset Occurrence
	 */
	public static final String CLE104 = "CLE-104" ;

	/**
	 * Calendar Construction Problem
	 */
	public static final String CLE105 = "CLE-105" ;

	/**
	 * Connection Failure
	 */
	public static final String CLE106 = "CLE-106" ;

	/**
	 * Could Not Reset Occurrence
	 */
	public static final String CLE107 = "CLE-107" ;

	/**
	 * AppointmentHome not Instantiated
	 */
	public static final String CLE108 = "CLE-108" ;

	/**
	 * Missing Repeat in Occurrence
	 */
	public static final String CLE109 = "CLE-109" ;

	/**
	 * Missing Controlled Level
	 */
	public static final String CLE110 = "CLE-110" ;

	/**
	 * Repeat Failure
	 */
	public static final String CLE111 = "CLE-111" ;

	/**
	 * No Repeat Specified
	 */
	public static final String CLE112 = "CLE-112" ;

	/**
	 * No Recurrence Rule Specified
	 */
	public static final String CLE113 = "CLE-113" ;

	/**
	 * Missing Resource
	 */
	public static final String CLE114 = "CLE-114" ;

	/**
	 * Missing Conversions
	 */
	public static final String CLE115 = "CLE-115" ;

	/**
	 * Appointment Class has not been assigned
	 */
	public static final String CLE116 = "CLE-116" ;

	/**
	 * Remote Exception
	 */
	public static final String CLE117 = "CLE-117" ;

	/**
	 * Connection Refused
	 */
	public static final String CLE118 = "CLE-118" ;

	/**
	 * No Scope Attribute
	 */
	public static final String CLE119 = "CLE-119" ;

	/**
	 * UID Generation Issue
	 */
	public static final String CLE120 = "CLE-120" ;

	/**
	 * Entity Faulted
	 */
	public static final String CLE121 = "CLE-121" ;

	/**
	 * Invalid increment Value
	 */
	public static final String CLE122 = "CLE-122" ;

	/**
	 * Missing Structure
	 */
	public static final String CLE123 = "CLE-123" ;

	/**
	 * Desired Allocations and Resource do not Match
	 */
	public static final String CLE124 = "CLE-124" ;

	/**
	 * Invalid RecurrenceRuleConstants Value
	 */
	public static final String CLE125 = "CLE-125" ;

	/**
	 * Invalid Day of the Week
	 */
	public static final String CLE126 = "CLE-126" ;

	/**
	 * Invalid Interval
	 */
	public static final String CLE127 = "CLE-127" ;

	/**
	 * Repeat Rule Missing or Misconfigured
	 */
	public static final String CLE128 = "CLE-128" ;

	/**
	 * Generic Error
	 */
	public static final String CLE129 = "CLE-129" ;

	/**
	 * Id is Null
	 */
	public static final String CLE130 = "CLE-130" ;

	/**
	 * Id is used for Caching
	 */
	public static final String CLE131 = "CLE-131" ;

	/**
	 * Time Range Invalid
	 */
	public static final String CLE132 = "CLE-132" ;

	/**
	 * Hierarchy Not Found
	 */
	public static final String CLE133 = "CLE-133" ;

	/**
	 * Delete Failure
	 */
	public static final String CLE134 = "CLE-134" ;

	/**
	 * Factory Creation Issue
	 */
	public static final String CLE135 = "CLE-135" ;

	/**
	 * Invalid RepeatRuleFactory Creation
	 */
	public static final String CLE136 = "CLE-136" ;

	/**
	 * Cleanup Resource Exception
	 */
	public static final String CLE137 = "CLE-137" ;

	/**
	 * OccurrenceFactory Error
	 */
	public static final String CLE138 = "CLE-138" ;

	/**
	 * EJB Remove Problem
	 */
	public static final String CLE139 = "CLE-139" ;

	/**
	 * No Allocations Assigned
	 */
	public static final String CLE140 = "CLE-140" ;

	/**
	 * Comet Timezone Issue
	 */
	public static final String CLE141 = "CLE-141" ;

	/**
	 * Bad Class Def
	 */
	public static final String CLE142 = "CLE-142" ;

	/**
	 * Connection Issue
	 */
	public static final String CLE143 = "CLE-143" ;

	/**
	 * Move and Copy Problem
	 */
	public static final String CLE144 = "CLE-144" ;

	/**
	 * Nested Transactions
	 */
	public static final String CLE145 = "CLE-145" ;

	/**
	 * Bad Entity Type
	 */
	public static final String CLE146 = "CLE-146" ;

	/**
	 * Missing Transaction
	 */
	public static final String CLE147 = "CLE-147" ;

	/**
	 * Key Error
	 */
	public static final String CLE148 = "CLE-148" ;

	/**
	 * Missing Object
	 */
	public static final String CLE149 = "CLE-149" ;

	/**
	 * Invalid State Change
	 */
	public static final String CLE150 = "CLE-150" ;

	/**
	 * Entity Deleted
	 */
	public static final String CLE151 = "CLE-151" ;

	/**
	 * Indicates that there is some undocumented issue that occurred during query execution.
	 */
	public static final String CLE152 = "CLE-152" ;

	/**
	 * Indicates a security related issue such as due to an invalid credential or an invalid owner.
	 */
	public static final String CLE153 = "CLE-153" ;

	/**
	 * Indicates that invoker has tried to perform an operation that is not supported.
	 */
	public static final String CLE154 = "CLE-154" ;

	/**
	 * Indicates a deadlock like situation encountered during query execution.
	 */
	public static final String CLE155 = "CLE-155" ;

	/**
	 * Indicates some failure due to invoker not having enough privileges
	 */
	public static final String CLE156 = "CLE-156" ;

	/**
	 * Indicates invalid parameter to session creation
	 */
	public static final String CLE157 = "CLE-157" ;

	/**
	 * Indicates an abnormal condition encountered during query execution.
	 */
	public static final String CLE158 = "CLE-158" ;

	/**
	 * Indicates that invoker ran out of some resource such as memory
	 */
	public static final String CLE159 = "CLE-159" ;

	/**
	 * Indicates a condition where persistence layer could not connect to underlying persistence provider
	 */
	public static final String CLE160 = "CLE-160" ;

	/**
	 * Indicates that underlying persistence provider rejected the an operation due privileges
	 */
	public static final String CLE161 = "CLE-161" ;

	/**
	 * Indicates some problem with the query hints or parameters
	 */
	public static final String CLE162 = "CLE-162" ;

	/**
	 * Indicates that underlying provider or engine executing the query detected some problem with
	 * the formation of the query statement
	 */
	public static final String CLE163 = "CLE-163" ;

	/**
	 * Indicates that there is some difference between query statement specified and returned. This
	 * may happen due to an incomplete select list of a select statement.
	 */
	public static final String CLE164 = "CLE-164" ;

	/**
	 * Indicates that query execution was protected against infinite loop.
	 */
	public static final String CLE165 = "CLE-165" ;

	/**
	 * Indicates throttling enforced by underlying provider.
	 */
	public static final String CLE166 = "CLE-166" ;

	/**
	 * Indicates a connection that belongs to pool is closed
	 */
	public static final String CLE167 = "CLE-167" ;

	/**
	 * Indicates that underlying provider could not load or find a interface class
	 */
	public static final String CLE168 = "CLE-168" ;

	/**
	 * CLE169 through CLE199 carry no description. Their meaning is set only by whatever raises
	 * them, so do not infer it from the neighbouring numbers.
	 */
	public static final String CLE169 = "CLE-169" ;

	public static final String CLE170 = "CLE-170" ;

	public static final String CLE171 = "CLE-171" ;

	public static final String CLE172 = "CLE-172" ;

	public static final String CLE173 = "CLE-173" ;

	public static final String CLE174 = "CLE-174" ;

	public static final String CLE175 = "CLE-175" ;

	public static final String CLE176 = "CLE-176" ;

	public static final String CLE177 = "CLE-177" ;

	public static final String CLE178 = "CLE-178" ;

	public static final String CLE179 = "CLE-179" ;

	public static final String CLE180 = "CLE-180" ;

	public static final String CLE181 = "CLE-181" ;

	public static final String CLE182 = "CLE-182" ;

	public static final String CLE183 = "CLE-183" ;

	public static final String CLE184 = "CLE-184" ;

	public static final String CLE185 = "CLE-185" ;

	public static final String CLE186 = "CLE-186" ;

	public static final String CLE187 = "CLE-187" ;

	public static final String CLE188 = "CLE-188" ;

	public static final String CLE189 = "CLE-189" ;

	public static final String CLE190 = "CLE-190" ;

	public static final String CLE191 = "CLE-191" ;

	public static final String CLE192 = "CLE-192" ;

	public static final String CLE193 = "CLE-193" ;

	public static final String CLE194 = "CLE-194" ;

	public static final String CLE195 = "CLE-195" ;

	public static final String CLE196 = "CLE-196" ;

	public static final String CLE197 = "CLE-197" ;

	public static final String CLE198 = "CLE-198" ;

	public static final String CLE199 = "CLE-199" ;

	/**
	 * Indicates that there is some issue with the key attributes of the entity such as the id.
	 */
	public static final String CLE200 = "CLE-200" ;

	/**
	 * Indicates un-documented issue encountered during entity processing
	 */
	public static final String CLE201 = "CLE-201" ;

	/**
	 * Indicates a constraint violation that needed unique value of an attribute of an entity
	 */
	public static final String CLE202 = "CLE-202" ;

	/**
	 * Indicates that entity could not be deleted as some other entity holds a reference to this
	 * entity
	 */
	public static final String CLE203 = "CLE-203" ;

	/**
	 * Indicates that referential constraint has been violated as there is no record this
	 * referential value
	 */
	public static final String CLE204 = "CLE-204" ;

	/**
	 * Indicates that value assigned to a primitive type does not match the capacity of the primitve
	 * type
	 */
	public static final String CLE205 = "CLE-205" ;

	/**
	 * Indicates that same entity class occurs more than once in the object hierarchical tree
	 */
	public static final String CLE206 = "CLE-206" ;

	/**
	 * Indicates that a mandatory attribute of an entity value has not been initialized or set.
	 */
	public static final String CLE207 = "CLE-207" ;

	/**
	 * Indicates that some relationship has not been properly setup with other entity
	 */
	public static final String CLE208 = "CLE-208" ;

	/**
	 * Indicates that persistence of a particular class is not supported by the underlying engine
	 */
	public static final String CLE209 = "CLE-209" ;

	/**
	 * Indicates that entity class is not valid persistence entity type
	 */
	public static final String CLE210 = "CLE-210" ;

	/**
	 * Indicates some issue with the versioning attributes of entity. This is applicable to
	 * optimistic locking.
	 */
	public static final String CLE211 = "CLE-211" ;

	/**
	 * Indicates that there is consistency issue with entity relationships.
	 */
	public static final String CLE212 = "CLE-212" ;

	/**
	 * Indicates that a stream attribute of an entity caused some data related issue( such as stream
	 * not encoded correcting)
	 */
	public static final String CLE213 = "CLE-213" ;

	/**
	 * Indicates the criteria object specified for querying is invalid or applying criteria is not
	 * consistent with the entity class type
	 */
	public static final String CLE214 = "CLE-214" ;

	/**
	 * Entity property value does not match required constraints
	 */
	public static final String CLE215 = "CLE-215" ;

	/**
	 * Attribute used as criteria is missing
	 */
	public static final String CLE216 = "CLE-216" ;

	/**
	 * Missing query or invalid query detected
	 */
	public static final String CLE217 = "CLE-217" ;

	/**
	 * Query language used for query is missing or invalid
	 */
	public static final String CLE218 = "CLE-218" ;

	/**
	 * Indicates a persistence command handling behavior is invalid
	 */
	public static final String CLE219 = "CLE-219" ;

	/**
	 * Indicates persistence context issue such as updating a detached entity
	 */
	public static final String CLE220 = "CLE-220" ;

	/**
	 * Indicates that cascading behavior not supported for an entity
	 */
	public static final String CLE221 = "CLE-221" ;

	/**
	 * Indicates statement execution referring to a invalid statement
	 */
	public static final String CLE222 = "CLE-222" ;

	/**
	 * Indicates an issue with execution statement such as non-executable status of a statement
	 */
	public static final String CLE223 = "CLE-223" ;

	/**
	 * Indicates an issue with provider persistence unit due to missing required services
	 */
	public static final String CLE224 = "CLE-224" ;

	/**
	 * Indicates an issue with provider persistence unit due to missing required configuration file
	 */
	public static final String CLE225 = "CLE-225" ;

	/**
	 * Indicates an issue with provider persistence unit due to missing required class such as an
	 * adapter or entiy
	 */
	public static final String CLE226 = "CLE-226" ;

	/**
	 * Indicates an issue due to entity deleted from persistence context
	 */
	public static final String CLE227 = "CLE-227" ;

	/**
	 * Indicates an issue during concurrency conflict( such as the version atributte of an entity
	 * does not match)
	 */
	public static final String CLE228 = "CLE-228" ;

	/**
	 * No Time Attribute on Range.
	 *
	 */
	public static final String CLE229 = "CLE-229" ;

	/**
	 * Not a valid Extent Boundary.
	 */
	public static final String CLE230 = "CLE-230" ;

}
