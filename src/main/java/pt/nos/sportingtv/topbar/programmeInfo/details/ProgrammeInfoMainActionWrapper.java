/*
 * Declares an empty class in the programme info details package.
 */
package pt.nos.sportingtv.topbar.programmeInfo.details;

public class ProgrammeInfoMainActionWrapper
{
}
