/*
 * Holds one column's configuration, read from the attributes of its column element. It keeps the
 * display attributes, the key, show and queryable flags, the column type parsed from its type
 * text, and the database field and type. Config creates each column while reading a dataset.
 * Configure then links Enum columns to their EnumDef once all enums are read.
 */
package reindeer.config;

import org.w3c.dom.Element;

import reindeer.base.where.DatabaseType;
import reindeer.config.columnType.ColumnDefType;
import reindeer.config.columnType.ColumnTypeEnum;
import reindeer.config.columnType.Enum;
import reindeer.exception.ReinDeerCommonException;

/**
 * The definition of one column of a dataset, read from its column element.
 */
public class ColumnDef {
	private String name;
	private String align;
	private String cellAlign;
	private String width;
	private boolean show;
	private boolean key;
	private boolean queryable;
	private ColumnDefType columnDefType;
	private String databaseField;
	private DatabaseType databaseType;

	/**
	 * A missing attribute reads as an empty string, so each flag is true only for the text "true"
	 * in any case, and a missing databaseType is error -29 with an empty name.
	 */
	ColumnDef(Element column) throws ReinDeerCommonException {
		name = column.getAttribute("name");
		align = column.getAttribute("align");
		cellAlign = column.getAttribute("cellAlign");
		width = column.getAttribute("width");
		show = Boolean.valueOf(column.getAttribute("show"));
		key = Boolean.valueOf(column.getAttribute("key"));
		queryable = Boolean.valueOf(column.getAttribute("queryable"));
		// ColumnDefType.valueOf throws IllegalArgumentException for type text it can't parse, such
		// as "Decimal(5,2)", and this line doesn't catch it.
		columnDefType = ColumnDefType.valueOf(column.getAttribute("type"));
		databaseField = column.getAttribute("databaseField");
		try {
			// Enum names match case-sensitively: only "Integer", "String" and "Decimal" pass.
			databaseType = DatabaseType.valueOf(column.getAttribute("databaseType"));
		} catch (IllegalArgumentException e) {
			throw new ReinDeerCommonException(-29, column.getAttribute("databaseType"));
		}
	}

	/**
	 * Joins an Enum column type to its EnumDef; when strict, an unknown enum id is error -30.
	 */
	void configure(Config cfg, boolean strict) throws ReinDeerCommonException {
		// Only Enum column types refer to another definition; other types are left as they are.
		if (columnDefType.getColumnType() == ColumnTypeEnum.Enum) {
			Enum enumType = (Enum) columnDefType;
			EnumDef enumDef = cfg.getEnumDef(enumType.getEnumId());
			if (enumDef == null && strict) {
				throw new ReinDeerCommonException(-30, enumType.getEnumId());
			}
			// When not strict, a missing enum leaves a null EnumDef on the type.
			enumType.setEnumDef(enumDef);
		}
	}

	public String getName() {
		return name;
	}

	public String getAlign() {
		return align;
	}

	public String getCellAlign() {
		return cellAlign;
	}

	public String getWidth() {
		return width;
	}

	public boolean isShow() {
		return show;
	}

	public boolean isKey() {
		return key;
	}

	public boolean isQueryable() {
		return queryable;
	}

	public ColumnDefType getColumnDefType() {
		return columnDefType;
	}

	public String getDatabaseField() {
		return databaseField;
	}

	public DatabaseType getDatabaseType() {
		return databaseType;
	}
}
