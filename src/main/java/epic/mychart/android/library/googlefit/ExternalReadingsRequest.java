/*
 * Builds the XML body of a request that uploads externally sourced flowsheet readings for one
 * device and one external link. The constructor snapshots the settings and the readings. toXml
 * then writes one NewFlowsheetReading element per valid reading, holding its value, timestamp, the
 * device id as strict metadata and the sync settings as loose metadata. A manual-sync flag follows
 * the readings. When the device id or link id is blank, or there are no readings, toXml returns an
 * empty string instead of a document.
 */
package epic.mychart.android.library.googlefit;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.trackmyhealth.FlowsheetReadingExternalSource;
import epic.mychart.android.library.utilities.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ExternalReadingsRequest {
	private final String deviceId;
	private final String externalLinkId;
	/**
	 * The request owns this list; later additions to or removals from the caller's list do not
	 * change it, though the reading objects themselves are shared.
	 */
	private final List<FlowsheetReading> readings = new ArrayList<>();
	private final boolean wifiOnly;
	private final String enabledRows;
	private final boolean manualSync;
	private final FlowsheetDataType dataType;

	/**
	 * dataType is always set to UNKNOWN here and is not written by toXml; a null readings list
	 * makes addAll throw.
	 */
	public ExternalReadingsRequest(String deviceId, String externalLinkId, List<FlowsheetReading> readings, boolean wifiOnly, String enabledRows, boolean manualSync) {
		this.deviceId = deviceId;
		this.externalLinkId = externalLinkId;
		this.dataType = FlowsheetDataType.UNKNOWN;
		this.readings.clear();
		this.readings.addAll(readings);
		this.wifiOnly = wifiOnly;
		this.enabledRows = enabledRows;
		this.manualSync = manualSync;
	}


	/**
	 * Callers can test the result for emptiness to tell whether a request body was produced.
	 */
	String toXml() throws IOException {



		// All three conditions are required; if every reading later fails isValid, the envelope is
		// still produced with an empty Readings element.
		if (!StringUtils.isNullOrWhiteSpace(deviceId) &&
			!StringUtils.isNullOrWhiteSpace(externalLinkId) &&
			!readings.isEmpty()) {
			StringBuilder xml = new StringBuilder();
			xml.append("<AddExternalReadingsRequest xmlns=\"urn:Epic-com:MyChartMobile.2014.Services\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">");
			xml.append("<ExternalLinkID>").append(externalLinkId).append("</ExternalLinkID>");
			xml.append("<Readings>");
			for (FlowsheetReading reading : readings) {
				// Invalid readings are dropped silently, so the element count can be smaller than
				// the list size.
				if (!reading.isValid()) {
					continue;
				}

				xml.append("<NewFlowsheetReading>");
				// The value element is chosen by value type; a value type outside these three
				// cases produces a reading with no value element at all.
				switch (reading.getValueType()) {
					case STRING:
						xml.append("<StringValue>").append(reading.getStringValue()).append("</StringValue>");
						break;
					case NUMERIC:
						xml.append("<NumericValue>").append(reading.getFormattedNumericValue(false)).append("</NumericValue>");
						break;
					case CUSTOM_LIST:
						xml.append("<CustomListValue>").append(reading.getStringValue()).append("</CustomListValue>");
						break;
				}
				// The reading date is rendered in the SERVER date format.
				xml.append("<InstantTaken>").append(DateUtil.dateToString(null, reading.getDate(), DateUtil.DateFormatType.SERVER)).append("</InstantTaken>");
				xml.append("<IsEdited>false</IsEdited>");
				xml.append("<Line i:nil=\"true\"></Line>");
				// The device id is sent under key "1" of the strict metadata, repeated in every
				// reading.
				xml.append("<StrictMetadata><KeyValueOfstringstring xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\"><Key>1</Key><Value>")
						.append(deviceId).append("</Value></KeyValueOfstringstring></StrictMetadata>");
				xml.append("<LooseMetadata><KeyValueOfstringstring xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\"><Key>SourceName</Key><Value>Google Fit</Value></KeyValueOfstringstring>");
				// The Wi-Fi flag is sent as readable text rather than as a boolean.
				xml.append("<KeyValueOfstringstring xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\"><Key>NetworkType</Key><Value>")
						.append(wifiOnly ? "WiFi Only" : "WiFi and Cellular").append("</Value></KeyValueOfstringstring>");
				xml.append("<KeyValueOfstringstring xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\"><Key>EnabledRows</Key><Value>")
						.append(enabledRows).append("</Value></KeyValueOfstringstring>");
				// OriginalSource is present only when the reading carries one; createReading sets
				// it only for readings not truncated to the day.
				if (!StringUtils.isNullOrWhiteSpace(reading.getOriginalSource()))
					xml.append("<KeyValueOfstringstring xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\"><Key>OriginalSource</Key><Value>")
							.append(reading.getOriginalSource()).append("</Value></KeyValueOfstringstring>");
				xml.append("</LooseMetadata>");
				xml.append("<ExternalSource>").append(FlowsheetReadingExternalSource.GOOGLE_FIT.getValue()).append("</ExternalSource>");
				xml.append("<DataType>").append(reading.getDataType()).append("</DataType>");
				xml.append("</NewFlowsheetReading>");
			}
			// The trailer closes Readings and then writes a fixed platform number and the
			// manual-sync flag as "true" or "false".
			xml.append("</Readings><DevicePlatform>4</DevicePlatform><IsManualSync>")
					.append(Boolean.toString(manualSync))
					.append("</IsManualSync></AddExternalReadingsRequest>");

			return xml.toString();
		}

		return "";
	}
}
