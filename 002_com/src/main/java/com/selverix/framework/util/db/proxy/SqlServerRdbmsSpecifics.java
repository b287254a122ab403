/*
 * Declares no members, so SQL Server drivers get the inherited RdbmsFormatSpecifics behavior.
 */
package com.selverix.framework.util.db.proxy;

class SqlServerRdbmsSpecifics extends RdbmsFormatSpecifics
{
}
