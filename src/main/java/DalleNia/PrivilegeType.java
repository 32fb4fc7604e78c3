package DalleNia;

// Names match the columns of the user privileges table.
enum PrivilegeType {
  Select_priv,
  Insert_priv,
  Update_priv,
  Delete_priv,
  Create_priv,
  Drop_priv,
  Grant_priv,
  Show_db_priv,
  Show_view_priv,
  Alter_priv,
  Lock_tables_priv
}
