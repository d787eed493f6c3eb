<?xml version="1.0" encoding="UTF-8"?>
<!-- Copies the ISO Schematron namespaces and patterns embedded in an XML Schema's xs:appinfo into one Schematron schema -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:xs="http://www.w3.org/2001/XMLSchema" xmlns:sch="http://purl.oclc.org/dsdl/schematron">
	<xsl:template match="/">
		<sch:schema>
			<xsl:copy-of select="//xs:appinfo/sch:ns"/>
			<xsl:copy-of select="//xs:appinfo/sch:pattern"/>
		</sch:schema>
	</xsl:template>
</xsl:stylesheet>
